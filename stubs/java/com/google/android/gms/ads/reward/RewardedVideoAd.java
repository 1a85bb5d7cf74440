// Stand-in for the Google Mobile Ads SDK (not available here): a rewarded video, got from
// MobileAds.getRewardedVideoAdInstance.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
	void setRewardedVideoAdListener(RewardedVideoAdListener listener);

	void loadAd(String adUnitId, AdRequest adRequest);

	void show();

	void pause(Context context);

	void resume(Context context);

	void destroy(Context context);
}
