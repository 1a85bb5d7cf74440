// Stand-in for the AppLovin SDK (not available here): initialization, which reports back on the
// main looper, and the test hook failNextLoad(), which makes the next load of any MAX ad report a
// failure.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
	public interface SdkInitializationListener {
		void onSdkInitialized(AppLovinSdkConfiguration config);
	}

	static boolean failNext = false;

	public static AppLovinSdk getInstance(Context context) {
		return new AppLovinSdk();
	}

	public void setMediationProvider(String mediationProvider) {
	}

	public static void initializeSdk(Context context, final SdkInitializationListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onSdkInitialized(new AppLovinSdkConfiguration() {
				});
			}
		});
	}

	public static void failNextLoad() {
		failNext = true;
	}

	// Not in the real SDK: read by the MAX ad stand-ins when a load starts.
	public static boolean takeFailNextLoad() {
		boolean fail = failNext;
		failNext = false;
		return fail;
	}
}
