/*
 * Drives one AppLovin MAX rewarded ad: it loads at construction, reloads when the ad is closed or
 * fails to display, and retries 30 s after a failed load. AdMgr chooses among videos using
 * IsVideoReady, GetIndex, GetShowTimes and GetShowTimesParam; GetIndex and GetShowTimesParam
 * re-read the downloaded config on each call. A granted reward goes to AdMgr.onVideoAdCompleted
 * and on to native code, and mShowTimes counts displays for the life of the object.
 */
package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * Wraps one AppLovin MAX rewarded ad and reports load results, rewards and shows to AdMgr.
 */
public class AppLovinVideo implements VideoAdObj {
	MaxRewardedAd rewardedAd;
	Activity context;
	/**
	 * True between onAdDisplayed and onAdHidden.
	 */
	boolean isShow = false;
	/**
	 * Set in the constructor; GetIndex may overwrite it later from config.
	 */
	int index = -1;
	String m_Key;
	/**
	 * Display count, never reset; AdMgr.ShowVideoAd prefers videos whose count is still below
	 * GetShowTimesParam.
	 */
	int mShowTimes = 0;
	AdMgr admgr = null;
	String m_logTag = "Wedo1AdMgr_AppLovinVideo";

	public AppLovinVideo(String Key, AdMgr adMgr, Activity activity)
	{
		admgr = adMgr;
		context = activity;
		try {
			// A non-empty "[applovin_video_id]" config value replaces the Key passed in.
			String str = admgr.GetCfgString("[applovin_video_id]",context);
			if (str != null && str.length() > 0) {
				Key = str;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try {
			// Index is fixed at construction: "[applovin_video]", else the AdMgr counter.
			if(index==-1)
			{
				String str = admgr.GetCfgString("[applovin_video]",context);
				if (str != null && str.length() > 0) {
					index = Integer.parseInt(str);
				}
				else
				{
					index = admgr.GetVideoAdIdCounter();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A non-numeric config value still yields a counter index.
			index = admgr.GetVideoAdIdCounter();
		}
		m_Key = Key;
		rewardedAd = MaxRewardedAd.getInstance(m_Key, context);
		// The listener is set before loadAd so the first load result reaches it.
		rewardedAd.setListener(listener);
		rewardedAd.loadAd();
	}
	@Override
	public void OnStart() {
	}
	@Override
	public void OnResume(){
	}
	@Override
	public void OnRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
	}
	@Override
	public void OnStop() {
	}
	@Override
	public void OnBackPress() {
	}
	@Override
	public void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
	public void OnPause()
	{
	}
	public void OnDestroy(){
	}
	public int GetIndex() {
		try {
			// Re-reads the config on every call; a parse error keeps the previous index.
			String str = admgr.GetCfgString("[applovin_video]",context);
			if (str != null && str.length() > 0) {
				index = Integer.parseInt(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return index;
	}
	public void ShowVideo() {
		// Readiness is checked here too, so a call while not ready only logs.
		if (IsVideoReady()) {
			Log.e(m_logTag,"ShowVideo");
			rewardedAd.showAd();
		}
		else
		{
			Log.e(m_logTag,"IsVideoReady Is False , Can't show");
		}
	}
	public boolean IsVideoShow() {
		return isShow;
	}
	public boolean IsVideoReady() {
		if (rewardedAd != null && rewardedAd.isReady()) {
			return true;
		}
		return false;
	}
	public int GetShowTimes() {
		return mShowTimes;
	}
	public int GetShowTimesParam() {
		// Defaults to 2 when "[applovin_video_param]" is missing, empty or not a number.
		int showTimesParam = 2;
		try {
			String param = admgr.GetCfgString("[applovin_video_param]",context);
			if (param != null && param.length() != 0) {
				// Example: "3" allows three preferred shows; "0" means mShowTimes is never below
				// the param, so AdMgr.ShowVideoAd uses this video only as the fallback.
				showTimesParam = Integer.parseInt(param);
			}
		} catch (Exception ex) {
		}
		return showTimesParam;
	}
	private final MaxRewardedAdListener listener = new MaxRewardedAdListener() {
		@Override
		public void onAdLoadFailed(String adUnitId, MaxError error) {
			try {
				Log.e(m_logTag, error.getMessage());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Failure is reported with the current index; AdMgr only logs it.
			admgr.onVideoAdFinish(AppLovinVideo.this,false, index);
			// Reports the failure, then retries after 30000 ms (30 s).
			handler.sendEmptyMessageDelayed(1, 30000);
		}

		@Override
		public void onAdLoaded(MaxAd ad) {
			admgr.onVideoAdFinish(AppLovinVideo.this,true, index);
			Log.e(m_logTag,"onAdLoaded");
		}

		@Override
		public void onAdClicked(MaxAd ad) {
		}

		@Override
		public void onAdDisplayed(MaxAd ad) {
			// Analytics is sent only for the first display of this object.
			if (mShowTimes == 0) {
				admgr.SendAnalytics("AppLovinVideo:"+m_Key);
			}
			mShowTimes++;
			isShow = true;
			Log.e(m_logTag,"onAdDisplayed");
		}

		@Override
		public void onAdDisplayFailed(MaxAd ad, MaxError error) {
			Log.e(m_logTag,"onAdDisplayFailed: "+error.getMessage());
			handler.sendEmptyMessage(1);
		}

		@Override
		public void onUserRewarded(MaxAd ad, MaxReward reward) {
			// Only the reward callback reports completion; closing without a reward sends nothing.
			admgr.onVideoAdCompleted(AppLovinVideo.this, true);
			Log.e(m_logTag,"onUserRewarded");
		}

		@Override
		public void onAdHidden(MaxAd ad) {
			isShow = false;
			// Reloads immediately on close so another video can be shown.
			handler.sendEmptyMessage(1);
			Log.e(m_logTag,"onAdHidden");
		}
	};

	// Message 1 reloads the rewarded ad.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Exceptions from loadAd are ignored, and this branch schedules no retry.
				try {
					rewardedAd.loadAd();
					Log.i(m_logTag, "applovin rewardedAd loadAd");
				}
				catch(Exception ex)
				{ }
			}
			super.handleMessage(msg);
		}
	};
}
