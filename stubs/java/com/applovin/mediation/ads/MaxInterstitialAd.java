// Stand-in for the AppLovin MAX SDK (not available here): a blank interstitial. A load succeeds
// unless AppLovinSdk.failNextLoad() was called; showAd() reports displayed, then hidden. Results
// come back on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
	final String adUnitId;
	final MaxAd ad = new MaxAd() {
	};
	MaxAdListener listener;
	boolean ready = false;
	final Handler handler = new Handler(Looper.getMainLooper());

	public MaxInterstitialAd(String adUnitId, Activity activity) {
		this.adUnitId = adUnitId;
	}

	public void setListener(MaxAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final boolean fail = AppLovinSdk.takeFailNextLoad();
		handler.post(new Runnable() {
			public void run() {
				if (fail) {
					listener.onAdLoadFailed(adUnitId, new MaxError() {
						public String getMessage() {
							return "No fill";
						}
					});
				} else {
					ready = true;
					listener.onAdLoaded(ad);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void showAd() {
		if (!ready) {
			return;
		}
		ready = false;
		handler.post(new Runnable() {
			public void run() {
				listener.onAdDisplayed(ad);
				listener.onAdHidden(ad);
			}
		});
	}

	public void destroy() {
		ready = false;
	}
}
