// Stand-in for the Audience Network SDK (not available here): initialization, and the test hook
// failNextLoad(), which makes the next load of any Audience Network ad report a failure.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
	static boolean initialized = false;
	static boolean failNext = false;

	public static boolean isInitialized(Context context) {
		return initialized;
	}

	public static void initialize(Context context) {
		initialized = true;
	}

	// The app never runs in the SDK's own ads process here.
	public static boolean isInAdsProcess(Context context) {
		return false;
	}

	public static void failNextLoad() {
		failNext = true;
	}

	static boolean takeFailNextLoad() {
		boolean fail = failNext;
		failNext = false;
		return fail;
	}
}
