// Stand-in for the Google Mobile Ads SDK (not available here): a blank interstitial. A load succeeds
// unless MobileAds.failNextLoad() was called; show() reports opened, then closed. Results come back
// on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	AdListener listener;
	boolean loaded = false;
	final Handler handler = new Handler(Looper.getMainLooper());

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest adRequest) {
		final boolean fail = MobileAds.takeFailNextLoad();
		handler.post(new Runnable() {
			public void run() {
				if (fail) {
					listener.onAdFailedToLoad(3); // no fill
				} else {
					loaded = true;
					listener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		handler.post(new Runnable() {
			public void run() {
				listener.onAdOpened();
				listener.onAdClosed();
			}
		});
	}
}
