/*
 * Wraps one Audience Network rewarded video for the ad manager. The constructor initializes the
 * SDK if needed, resolves the placement id and slot index from config, and starts the first load.
 * Listener callbacks report load results to AdMgr.onVideoAdFinish and completion to
 * onVideoAdCompleted, and they track impressions. The Handler reloads on message 1, sent
 * immediately when the video closes and 30 seconds after an error. ShowVideo plays only when
 * IsVideoReady reports a loaded ad.
 */
package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class FacebookVideo implements VideoAdObj  {
    RewardedVideoAd rewardedVideoAd;
    Activity context;
    boolean isShow = false;
    int index = -1;
    String m_Key;
    /**
     * Counts impressions from onLoggingImpression; no code in this class resets it.
     */
    int mShowTimes = 0;
    AdMgr admgr = null;
    String m_logTag = "Wedo1AdMgr_FacebookRewardVideo";
    @Override
    public void OnStart() {
    }
    public FacebookVideo(String Key, AdMgr adMgr,Activity activity)
    {
        if (!AudienceNetworkAds.isInitialized(activity)) {
            AudienceNetworkAds.initialize(activity);
        }
        // In the SDK's ads process the constructor returns before any field is set, so
        // rewardedVideoAd stays null and IsVideoReady returns false.
        if (AudienceNetworkAds.isInAdsProcess(activity)) {
            return;
        }
        admgr = adMgr;
        context = activity;

        try {
            // A non-empty "[facebook_video_id]" value replaces the Key argument.
            String str = admgr.GetCfgString("[facebook_video_id]",context);
            if (str != null && str.length() > 0) {
                Key = str;
            }
            if (!AudienceNetworkAds.isInitialized(activity)) {
                AudienceNetworkAds.initialize(activity);
            }
            AudienceNetworkAds.isInAdsProcess(activity);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try {
            // Unlike the interstitial, the index is fixed at construction: "[facebook_video]" =
            // "2" gives 2, an empty value uses GetVideoAdIdCounter, and a non-numeric value throws
            // and falls back to the counter.
            if(index==-1)
            {
                String str = admgr.GetCfgString("[facebook_video]",context);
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
            index = admgr.GetVideoAdIdCounter();
        }
        m_Key = Key;
        rewardedVideoAd = new RewardedVideoAd(context, Key);
        rewardedVideoAd.setAdListener(listener);
        rewardedVideoAd.loadAd();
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
        // Removes pending reloads before destroying the ad; the null check covers the early-return
        // constructor case.
        handler.removeCallbacksAndMessages(null);
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
    }
    /**
     * Re-reads "[facebook_video]" on each call. A numeric value replaces the stored index, while
     * an empty value keeps the previous index, and so does a non-numeric value once the exception
     * is caught.
     */
    public int GetIndex() { 
        try {
            String str = admgr.GetCfgString("[facebook_video]",context);
            if (str != null && str.length() > 0) {
                index = Integer.parseInt(str);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }
    public void ShowVideo() { 
        if (IsVideoReady()) {
            Log.e(m_logTag,"ShowVideo");
            rewardedVideoAd.show();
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
        // False until onAdLoaded has fired for the current load, and always false when
        // construction returned early.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            return true;
        }
        return false;
    }
    public int GetShowTimes() { 
        return mShowTimes;
    }
    public int GetShowTimesParam() { 
        // Defaults to 2. For example, "[facebook_video_param]" = "4" returns 4, while "abc"
        // throws, the exception is swallowed and 2 is returned.
        int showTimesParam = 2;
        try {
            String param = admgr.GetCfgString("[facebook_video_param]",context);
            if (param != null && param.length() != 0) {
                showTimesParam = Integer.parseInt(param);
            }
        } catch (Exception ex) {
        }
        return showTimesParam;
    }
    private final RewardedVideoAdListener listener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError error) {
            try {
                Log.e(m_logTag, error.getErrorMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            admgr.onVideoAdFinish(FacebookVideo.this,false, index);
            // Reports failure, then retries after 30000 ms (30 s); each error schedules another
            // retry.
            handler.sendEmptyMessageDelayed(1, 30000);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            admgr.onVideoAdFinish(FacebookVideo.this,true, index);
            Log.e(m_logTag,"onAdLoaded");
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
             mShowTimes++;
             // isShow stays true from the impression until onRewardedVideoClosed.
             isShow = true;
        }

        @Override public void onRewardedVideoCompleted() {
            // Passes completion to admgr with true; this class does not grant any reward itself.
            admgr.onVideoAdCompleted(FacebookVideo.this, true);
            Log.e(m_logTag,"onRewardedVideoCompleted");
        }

        @Override
        public void onRewardedVideoClosed() {
            isShow = false;
            // A closed rewarded video is not replayed, so a fresh load is requested at once.
            handler.sendEmptyMessage(1);
            Log.e(m_logTag,"onRewardedVideoClosed");
        }
    };

    // Message 1 reloads the rewarded video.
    private Handler handler = new Handler() { 
        public void handleMessage(Message msg) { 
            if (msg.what == 1) {
                try {
                    // Any exception from loadAd is caught and dropped here without a failure
                    // report to admgr.
                    rewardedVideoAd.loadAd();
                    Log.i(m_logTag, "facebook rewardedVideoAd loadAd");
                }
                catch(Exception ex)
                { }
            }
            super.handleMessage(msg);
        } 
    };
}
