/*
 * Wraps the Google Mobile Ads rewarded video instance for the activity. The constructor resolves
 * an index, attaches the listener and requests the first video. Load results go to AdMgr through
 * onVideoAdFinish. A failure schedules handler message 1 after ten seconds, and closing a video
 * schedules it at once, so a new video is requested after each one. bIsLoad gates ShowVideo,
 * isShow and mShowTimes track playback, and lifecycle calls are forwarded to the ad object.
 */
package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

//***************广告视频*******************
public class AdmobVideo implements VideoAdObj{

	String m_Key;		//广告key	
	AdMgr  admgr = null;
	Activity context;	//上下文
	boolean isShow = false;
	/**
	 * Id sent to AdMgr. It is taken from the "[admob_video]" config entry when that is a number,
	 * otherwise from AdMgr's counter.
	 */
	int index = -1;
	
	/**
	 * True from a successful load until the video closes or a load fails; ShowVideo checks it.
	 */
	boolean bIsLoad = false;							//是否下载完成
	String mTestDevice = null;
	RewardedVideoAd ad;

	String m_logTag="StudioAdMgr_AdmobRewardVideo";

	private final RewardedVideoAdListener mListener = new RewardedVideoAdListener() {
		// A failure clears the ready flag, reports to AdMgr and retries in ten seconds.
		@Override
		 public void onRewardedVideoAdFailedToLoad(int errorCode) {
			 Log.e(m_logTag,"onRewardedVideoAdFailedToLoad");
				bIsLoad = false;
				admgr.onVideoAdFinish(AdmobVideo.this,false,index);
				handler.sendEmptyMessageDelayed(1,1000*10);
		 }

		 @Override
		  public void onRewardedVideoAdLeftApplication() {
			  Log.e(m_logTag,"onRewardedVideoAdLeftApplication");
		  }


		 // Closing clears both flags and requests the next video immediately.
		 @Override
		  public void onRewardedVideoAdClosed() {
			  Log.e(m_logTag,"onRewardedVideoAdClosed");
				isShow = false;
				bIsLoad = false;
				handler.sendEmptyMessage(1);
		  }

		 // AdMgr learns the video was watched from this reward callback, not from
		 // onRewardedVideoCompleted.
		 @Override
		 public void onRewarded(final RewardItem rewardItem) {
			 Log.e(m_logTag,"onVideoAdCompleted");
			 admgr.onVideoAdCompleted(AdmobVideo.this,true);		
		 }


		 // AdMgr is told before bIsLoad is set, so a ShowVideo call made inside onVideoAdFinish
		 // still sees the video as not ready.
		 @Override
		  public void onRewardedVideoAdLoaded() {
			  Log.e(m_logTag,"onRewardedVideoAdLoaded");
			  admgr.onVideoAdFinish(AdmobVideo.this,true,index);
			  bIsLoad = true;
		  }

		  @Override
		  public void onRewardedVideoAdOpened() {
			  Log.e(m_logTag,"onRewardedVideoAdOpened");

		  }

		  // Counts each started playback; GetShowTimes returns the total.
		  @Override
		  public void onRewardedVideoStarted() {
			  Log.e(m_logTag,"onRewardedVideoStarted");
			  mShowTimes++;
			  isShow = true;
		  }

		  @Override
		  public void onRewardedVideoCompleted() {
		    Log.e(m_logTag,"onRewardedVideoCompleted");
		  }
		};
	
	
	

//重新请求视频广告
private Handler handler = new Handler() {  
	// Message 1 rebuilds the request, adding the test device if one was given, and reloads. An
	// exception is reported as a failed load.
	public void handleMessage(Message msg) 
	{  
		switch (msg.what) 
		{  
			case 1:
				try{
					if (mTestDevice !=null && mTestDevice.length()>0)
					{
						ad.loadAd(m_Key,new AdRequest.Builder().addTestDevice(mTestDevice).build());	
					}else{
						ad.loadAd(m_Key,new AdRequest.Builder().build());		
						Log.e(m_logTag,"loadAd");		
					}
				}catch(Exception ex)
				{
					admgr.onVideoAdFinish(AdmobVideo.this,false,index);
					Log.e(m_logTag,"Exception: "+ex.getMessage());
				}
				
				break;

			default:
				break;  
		}  
		super.handleMessage(msg);  
	}  
}; 
	

	
	public AdmobVideo(String key,AdMgr admgr,Activity context,String testDev)
	{
		this.admgr = admgr;
		this.context = context;		

		m_Key = key;

		mTestDevice = testDev;
		
		try{
			// index is always -1 at this point. A non-numeric config value throws and falls back
			// to the counter.
			if(index==-1)
			{
				String video = admgr.GetCfgString("[admob_video]", context);
				if (video!=null && video.length()>0)
				{		
					index = Integer.parseInt(video);
				}else{
					index = admgr.GetVideoAdIdCounter();
				}
			}				
		}catch(Exception ex){
			ex.printStackTrace();
			index = admgr.GetVideoAdIdCounter();	
		}
		// The listener is set before loadAd so that the first result reaches it.
		ad = MobileAds.getRewardedVideoAdInstance(context);
		ad.setRewardedVideoAdListener(mListener);
		if (this.mTestDevice!=null && this.mTestDevice.length()>0)
		{
			ad.loadAd(m_Key,new AdRequest.Builder().addTestDevice(this.mTestDevice).build());
		}else{		
			ad.loadAd(m_Key,new AdRequest.Builder().build());		
		}

	}
		
	/**
	 * Rereads the config on each call. A numeric value replaces index; a missing, empty or
	 * non-numeric value keeps the current one.
	 */
	public int GetIndex()
	{
		String video = admgr.GetCfgString("[admob_video]", context);
		if (video!=null && video.length()>0)
		{		
			try {
				index = Integer.parseInt(video);
			} catch (NumberFormatException e) {
				// A value that is not a number keeps the previous index.
			}
		}
		
		return index;
	}
	public void OnPause()
	{
		ad.pause(context);
	}
	public void OnResume()
	{
		ad.resume(context);
	}
	public void OnDestroy()
	{
		ad.destroy(context);
	}
	public void OnStart()
	{
	}
	public void OnStop()
	{
	}
	public void ShowVideo()
	{
		
		if (IsVideoReady())
		{
			ad.show();
		}
	}
	
	
	public boolean IsVideoShow()
	{
		return isShow;
	}
	
	
	public boolean IsVideoReady()
	{
		return bIsLoad;
	}
	

	int mShowTimes = 0;		//播放次数
	
	public int GetShowTimes()
	{
		return mShowTimes;
	}
	
	/**
	 * Defaults to 2. A numeric "[admob_video_param]" value replaces it, and any failure keeps 2.
	 */
	public int GetShowTimesParam()
	{	
		int showTimesParam=2;

		try{
			String param = admgr.GetCfgString("[admob_video_param]", context);		
			if(param !=null && param.length()!=0){
				showTimesParam = Integer.parseInt(param);
			}
		}catch(Exception ex){
		
		}

		return showTimesParam;
	}




	public void OnBackPress()
	{
				
	}
	
	public void OnActivityResult(int requestCode,int resultCode,Intent data)
	{
	}

	public void OnRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)
	{
	
	}
}
