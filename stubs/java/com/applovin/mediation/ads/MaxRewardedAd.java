// Stand-in for the AppLovin MAX SDK (not available here): a blank rewarded ad, a fresh one each
// getInstance. A load succeeds unless AppLovinSdk.failNextLoad() was called; showAd() reports
// displayed, the reward, then hidden. Results come back on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd {
	final String adUnitId;
	final MaxAd ad = new MaxAd() {
	};
	MaxRewardedAdListener listener;
	boolean ready = false;
	final Handler handler = new Handler(Looper.getMainLooper());

	MaxRewardedAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
		return new MaxRewardedAd(adUnitId);
	}

	public void setListener(MaxRewardedAdListener listener) {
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
				listener.onUserRewarded(ad, new MaxReward() {
				});
				listener.onAdHidden(ad);
			}
		});
	}
}
