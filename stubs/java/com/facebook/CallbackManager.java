// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): nothing here runs in another
// activity, so no activity result is ever for it; the callbacks are kept by the login manager and dialogs.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return (requestCode, resultCode, data) -> false;
		}
	}
}
