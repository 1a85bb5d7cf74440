// Stand-in for the Audience Network SDK (not available here): a blank interstitial. A load succeeds
// unless AudienceNetworkAds.failNextLoad() was called; show() reports displayed, the impression,
// then dismissed. Results come back on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	InterstitialAdListener listener;
	boolean loaded = false;
	final Handler handler = new Handler(Looper.getMainLooper());

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final boolean fail = AudienceNetworkAds.takeFailNextLoad();
		handler.post(new Runnable() {
			public void run() {
				if (fail) {
					listener.onError(InterstitialAd.this, new AdError("No fill"));
				} else {
					loaded = true;
					listener.onAdLoaded(InterstitialAd.this);
				}
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean show() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		handler.post(new Runnable() {
			public void run() {
				listener.onInterstitialDisplayed(InterstitialAd.this);
				listener.onLoggingImpression(InterstitialAd.this);
				listener.onInterstitialDismissed(InterstitialAd.this);
			}
		});
		return true;
	}

	public void destroy() {
		loaded = false;
	}
}
