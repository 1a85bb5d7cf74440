/*
 * Drives one AppLovin MAX interstitial through a load, show and reload cycle. AdMgr.ShowFullAd
 * drops the ad from its loaded set before showing it; the reload started in onAdHidden or
 * onAdDisplayFailed is what puts it back. Failed loads are reported and retried every 10 s through
 * the handler. A display hides the current banner, counts the show and sends analytics.
 */
package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Wraps one AppLovin MAX interstitial and reports each load result to AdMgr through
 * onFullAdFinish, tagged with index.
 */
public class AppLovin implements FullAdObj {
	protected MaxInterstitialAd interstitialAd;
	Activity context;
	String mKey;
	AdMgr admgr = null;
	/**
	 * Stays -1 until the first successful load resolves it, so a failure before then is reported
	 * with -1.
	 */
	int index = -1;
	/**
	 * True between onAdDisplayed and onAdHidden; AdMgr.ShowFullAd skips this ad while it is true.
	 */
	boolean bShowAd = false;
	String m_logTag = "Wedo1AdMgr_AppLovin";

	public AppLovin(String Key, AdMgr adMgr, Activity context)
	{
		this.admgr = adMgr;
		this.context = context;
		try {
			// A non-empty "[applovin_full_id]" config value replaces the Key passed in.
			String str = admgr.GetCfgString("[applovin_full_id]",context);
			if (str != null && str.length() > 0) {
				Key = str;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		mKey = Key;
		// The listener and handler field initialisers run before this constructor body, so
		// setListener gets a non-null listener.
		interstitialAd = new MaxInterstitialAd(mKey, context);
		interstitialAd.setListener(listener);
		// The constructor starts the first load; results arrive through the listener.
		LoadAd();
	}
	public void LoadAd() {
		try {
			interstitialAd.loadAd();
			Log.e(m_logTag, "applovin Interstitial loadAd");
		} catch (Exception ex) {
			// If the load call throws, the ad object is dropped and failure is reported, so AdMgr
			// no longer counts it as loaded.
			interstitialAd = null;
			Log.e(m_logTag, "applovin Interstitial loadAd Exception" + ex.getMessage());
			admgr.onFullAdFinish(this,false, index);
		}
	}
	@Override
	public void OnResume() {
	}
	@Override
	public void OnRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
	}
	@Override
	public void OnStart() {
	}
	@Override
	public void OnBackPress() {
	}
	@Override
	public void OnStop() {
	}
	@Override
	public void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
	public void OnPause()
	{
	}

	@Override
	public boolean IsShow() {
		return bShowAd;
	}

	@Override
	public void OnDestroy()
	{
		if(interstitialAd!=null)
		{
			interstitialAd.destroy();
		}
	}
	@Override
	public void Show(boolean bShow)
	{
		// Shows only when the MAX ad reports ready; otherwise the branches below log which
		// condition failed, checking the flag first.
		if (bShow && interstitialAd != null && interstitialAd.isReady()) {
			interstitialAd.showAd();
			Log.e(m_logTag, " show full ad ");
		} else {
			if (!bShow) {
				Log.e(m_logTag, "show flag is false");
			} else if (interstitialAd == null) {
				Log.e(m_logTag, " applovin interstitialAd is null");
			} else {
				Log.e(m_logTag, " can't show applovin full  isReady return false");
			}
		}
	}
	// Message 1 reloads the interstitial.
	private Handler handler = new Handler()
	{
		// Runs on the looper of the thread that built this object, since the Handler is created
		// without an explicit one.
		public void handleMessage(Message msg)
		{
			if (msg.what == 1) {
				try {
					interstitialAd.loadAd();
					Log.i(m_logTag, " handler applovin Interstitial loadAd");
				} catch (Exception ex) {
					interstitialAd = null;
					Log.i(m_logTag, " Exception: " + ex.getMessage());
					admgr.onFullAdFinish(AppLovin.this, false, index);
				}
			}
			super.handleMessage(msg);
		}
	};
	MaxAdListener listener = new MaxAdListener() {
		@Override
		public void onAdDisplayed(MaxAd ad) {
			Log.e(m_logTag,"onAdDisplayed");
			// Takes the banner down and counts the show before marking this ad as showing.
			admgr.hideAd();
			admgr.fullAdShowTimes++;
			bShowAd = true;
			admgr.SendAnalytics("AppLovin:"+mKey);
		}

		@Override
		public void onAdHidden(MaxAd ad) {
			bShowAd = false;
			Log.e(m_logTag, "onAdHidden");
			// Reloads right after close; the onAdLoaded that follows puts this ad back into
			// AdMgr's loaded set.
			handler.sendEmptyMessage(1);
		}

		@Override
		public void onAdLoadFailed(String adUnitId, MaxError error) {
			try {
				Log.e(m_logTag, " delay 10s to reload ad onAdLoadFailed: "+error.getMessage());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Reporting failure keeps the ad out of the loaded set until a retry 10 s later
			// succeeds.
			admgr.onFullAdFinish(AppLovin.this, false, index);
			handler.sendEmptyMessageDelayed(1, 10000);
		}

		@Override
		public void onAdDisplayFailed(MaxAd ad, MaxError error) {
			Log.e(m_logTag, "onAdDisplayFailed: "+error.getMessage());
			// A failed display reloads at once instead of waiting.
			handler.sendEmptyMessage(1);
		}

		@Override
		public void onAdLoaded(MaxAd ad) {
			try {
				// Index is resolved only once, on the first successful load: "[applovin_full]",
				// else the AdMgr counter.
				if(index==-1)
				{
					String str = admgr.GetCfgString("[applovin_full]",context);
					if (str != null && str.length() > 0) {
						// A non-numeric value makes parseInt throw; the catch below still assigns
						// a counter index.
						index = Integer.parseInt(str);
					}
					else
					{
						index =admgr.GetFullAdIdCounter();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				index =admgr.GetFullAdIdCounter();
			}
			Log.e(m_logTag, "onAdLoaded ");
			admgr.onFullAdFinish(AppLovin.this,true, index);
		}

		@Override
		public void onAdClicked(MaxAd ad) {
		}
	};
}
