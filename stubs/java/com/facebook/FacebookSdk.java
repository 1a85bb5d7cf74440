// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): there is no service to set up,
// so the application id and the start do nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	public static void setApplicationId(String applicationId) {
	}

	public static void sdkInitialize(Context context) {
	}
}
