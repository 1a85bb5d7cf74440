/*
 * Wraps one Audience Network interstitial so the ad manager can load and show it as a full-screen
 * ad. The constructor picks the placement id, attaches the listener and starts the first load.
 * Load results arrive through the listener, which reports success or failure to
 * AdMgr.onFullAdFinish along with a slot index. A Handler reloads on message 1, which is sent at
 * once after a dismissal and 10 seconds after an error, so a new ad is requested after each show
 * or failure.
 */
package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookFull implements FullAdObj {
    /**
     * Set to null when a load throws; Show and OnDestroy check for null before using it.
     */
    protected InterstitialAd facebookInterstitial;
    Activity context;
    String mKey;
    AdMgr admgr = null;
    /**
     * Slot index passed with every onFullAdFinish call; it stays -1 until the first successful
     * load resolves it.
     */
    int index = -1;
    /**
     * Returned by IsShow; true from onInterstitialDisplayed until onInterstitialDismissed.
     */
    boolean bShowAd = false;
    String m_logTag = "Wedo1AdMgr_FacebookFull";

    public FacebookFull(String Key, AdMgr adMgr, Activity context)
    {
        this.admgr = adMgr;
        this.context = context;
        try {
            // A non-empty "[facebook_full_id]" config value replaces the Key argument; a null or
            // empty value, or an exception, keeps the argument.
            String str = admgr.GetCfgString("[facebook_full_id]",context);
            if (str != null && str.length() > 0) {
                Key = str;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        mKey = Key;
        facebookInterstitial = new InterstitialAd(context, mKey);
        // listener already exists here because field initializers run before the constructor body.
        facebookInterstitial.setAdListener(listener);
        LoadAd();
    }
    public void LoadAd() {
        try {
            facebookInterstitial.loadAd();
            Log.e(m_logTag, "facebook Interstitial loadAd");
        } catch (Exception ex) {
            // Drops the ad object and reports a failed load with the current index, which is -1 if
            // no load has succeeded yet.
            facebookInterstitial = null;
            Log.e(m_logTag, "facebook Interstitial loadAd Exception" + ex.getMessage());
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
    public void OnHome(){
    }

    @Override
    public boolean IsShow() {
        return bShowAd;
    }

    @Override
    public void OnDestroy()
    {
		// Clears pending reload messages so none run against the destroyed ad.
		handler.removeCallbacksAndMessages(null);
		if(facebookInterstitial!=null)
		{
			facebookInterstitial.destroy();
		}
    }
    @Override
    public void Show(boolean bShow)
    {
        // Shows only when asked, an ad object exists and the SDK reports a loaded ad; otherwise it
        // logs which check failed and does nothing else.
        if (bShow && facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
            Log.e(m_logTag, " show full ad ");
        } else {
        	if (!bShow) {
        		Log.e(m_logTag, "show flag is false");
			} else if (facebookInterstitial == null) {
				Log.e(m_logTag, " facebookInterstitial is null");
			} else {
				Log.e(m_logTag, " can't show facebook full  isAdLoaded return false");
			}
        }
    }
	// Message 1 reloads the interstitial.
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Same load-and-report-failure steps as LoadAd, run from the handler's message loop.
			if (msg.what == 1) {
				try {
					facebookInterstitial.loadAd();
					Log.i(m_logTag, " handler facebook Interstitial loadAd");
				} catch (Exception ex) {
					facebookInterstitial = null;
					Log.i(m_logTag, " Exception: " + ex.getMessage());
					admgr.onFullAdFinish(FacebookFull.this, false, index);
				}
			}
			super.handleMessage(msg);
		}
	};
    InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            Log.e(m_logTag,"onInterstitialDisplayed");
            // On display it hides other ads through admgr, counts the show in the shared
            // fullAdShowTimes counter, marks the ad as showing and sends an analytics event tagged
            // with the placement id.
            admgr.hideAd();
            admgr.fullAdShowTimes++;
            bShowAd = true;
            admgr.SendAnalytics("Facebook:"+mKey);
        }

		@Override
		public void onInterstitialDismissed(Ad ad) {
			bShowAd = false;
			Log.e(m_logTag, "onInterstitialDismissed");
			// A dismissed interstitial is not shown again, so a reload is requested immediately.
			handler.sendEmptyMessage(1);
		}

		@Override
		public void onError(Ad ad, AdError adError) {
			try {
				Log.e(m_logTag, " delay 10s to reload ad onError: "+adError.getErrorMessage());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			admgr.onFullAdFinish(FacebookFull.this, false, index);
			// The failure is reported first, then a retry is scheduled 10000 ms (10 s) later; each
			// further error schedules another.
			handler.sendEmptyMessageDelayed(1, 10000);
        }
        @Override
        public void onAdLoaded(Ad ad) {
            try {
                // The index is resolved only on the first successful load: "[facebook_full]" = "3"
                // gives 3, an empty value uses GetFullAdIdCounter, and "x" throws
                // NumberFormatException and also falls back to the counter.
                if(index==-1)
                {
                    String str = admgr.GetCfgString("[facebook_full]",context);
                    if (str != null && str.length() > 0) {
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
            admgr.onFullAdFinish(FacebookFull.this,true, index);
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    };
}
