// Stand-in for the Google Mobile Ads SDK (not available here): the rewarded video entry point and
// the test hook failNextLoad(), which makes the next load of any Google ad report a failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
	static boolean failNext = false;

	public static void failNextLoad() {
		failNext = true;
	}

	static boolean takeFailNextLoad() {
		boolean fail = failNext;
		failNext = false;
		return fail;
	}

	// A fresh blank rewarded video each call. show() reports opened, started, completed, the
	// reward, then closed. Results come back on the main looper.
	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new BlankRewardedVideoAd();
	}

	static class BlankRewardedVideoAd implements RewardedVideoAd {
		RewardedVideoAdListener listener;
		boolean loaded = false;
		final Handler handler = new Handler(Looper.getMainLooper());

		public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
			this.listener = listener;
		}

		public void loadAd(String adUnitId, AdRequest adRequest) {
			final boolean fail = takeFailNextLoad();
			handler.post(new Runnable() {
				public void run() {
					if (fail) {
						listener.onRewardedVideoAdFailedToLoad(3); // no fill
					} else {
						loaded = true;
						listener.onRewardedVideoAdLoaded();
					}
				}
			});
		}

		public void show() {
			if (!loaded) {
				return;
			}
			loaded = false;
			handler.post(new Runnable() {
				public void run() {
					listener.onRewardedVideoAdOpened();
					listener.onRewardedVideoStarted();
					listener.onRewardedVideoCompleted();
					listener.onRewarded(new RewardItem() {
					});
					listener.onRewardedVideoAdClosed();
				}
			});
		}

		public void pause(Context context) {
		}

		public void resume(Context context) {
		}

		public void destroy(Context context) {
		}
	}
}
