// Stand-in for the Audience Network SDK (not available here): a blank rewarded video. A load
// succeeds unless AudienceNetworkAds.failNextLoad() was called; show() reports the impression, the
// completion, then closed. Results come back on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
	RewardedVideoAdListener listener;
	boolean loaded = false;
	final Handler handler = new Handler(Looper.getMainLooper());

	public RewardedVideoAd(Context context, String placementId) {
	}

	public void setAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final boolean fail = AudienceNetworkAds.takeFailNextLoad();
		handler.post(new Runnable() {
			public void run() {
				if (fail) {
					listener.onError(RewardedVideoAd.this, new AdError("No fill"));
				} else {
					loaded = true;
					listener.onAdLoaded(RewardedVideoAd.this);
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
				listener.onLoggingImpression(RewardedVideoAd.this);
				listener.onRewardedVideoCompleted();
				listener.onRewardedVideoClosed();
			}
		});
		return true;
	}

	public void destroy() {
		loaded = false;
	}
}
