// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): only the result type of the app
// invite dialog, which the game names but never opens.
package com.facebook.share.widget;

import android.os.Bundle;

public class AppInviteDialog {
	public static final class Result {
		private final Bundle data;

		Result(Bundle data) {
			this.data = data;
		}

		public Bundle getData() {
			return data;
		}
	}
}
