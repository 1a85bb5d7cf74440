/*
 * Manages one Google Mobile Ads interstitial. The constructor builds a shared AdRequest, takes the
 * unit key from an optional "[admob_full]" config entry and starts the first load. The listener
 * reports each load result to AdMgr through onFullAdFinish. A failure posts handler message 1 ten
 * seconds later, closing the ad posts it at once, and the handler reloads with the same request.
 * Show displays the ad only once it has loaded. The handler and listener are field initializers,
 * so they exist before the constructor calls LoadAd.
 */
package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

//***************广告句柄*******************
public class AdmobFull  implements FullAdObj{
	protected InterstitialAd admobInterstitial;	//广告句柄

	String mKey;							//key
	AdMgr  admgr = null;				
	Activity context;
	/**
	 * Id sent to AdMgr with load results. It stays -1 until the first successful load sets it, and
	 * it does not change after that.
	 */
	int index = -1;
	boolean bShowAd = false;			//是否显示了
	/**
	 * Built once in the constructor and reused for every reload.
	 */
	AdRequest adRequest = null;

	String m_logTag="StudioAdMgr_AdmobFull";

	//重新请求广告
	private Handler handler = new Handler() {  
		// Message 1 reloads the interstitial. If that throws, admobInterstitial is set to null and
		// a failure is reported.
		public void handleMessage(Message msg) 
		{  
			switch (msg.what) 
			{  
				case 1:
					try{
						
						admobInterstitial.loadAd(adRequest);
						Log.e(m_logTag,"admobInterstitial.loadAd ");
					}catch(Exception ex){
						admobInterstitial = null;
						admgr.onFullAdFinish(AdmobFull.this,false,index);
					}

					break;

				default:
					break;  
			}  
			super.handleMessage(msg);  
		}  
	}; 
	
	AdListener listener = new AdListener(){
				
				// Reports the failure, then retries after ten seconds.
				public void onAdFailedToLoad(int errorCode) 
				{					
					
					Log.e(m_logTag,"Try Again after 10s onAdFailedToLoad: "+errorCode);
					admgr.onFullAdFinish(AdmobFull.this,false,index);
					handler.sendEmptyMessageDelayed(1,10*1000);
					
				}
			
			  @Override
			  public void onAdClosed() {
				
				Log.e(m_logTag,"onAdClosed ");  
				bShowAd = false;
				
				// Load the next interstitial.
				handler.sendEmptyMessage(1);				  
			  }
	
			  @Override
			  public void onAdLeftApplication() {
				  
			  }
	
			  // Increments AdMgr's shared fullAdShowTimes counter and marks the ad as showing
			  // until onAdClosed clears the flag.
			  @Override
			  public void onAdOpened() {				  
				    //加入次数
					admgr.hideAd();
					admgr.fullAdShowTimes++;	
					 bShowAd = true;					
					 admgr.SendAnalytics("Admob:"+mKey);															
										
					 Log.e(m_logTag,"onAdOpened ");
			  }
			  			  
				@Override
				public void onAdLoaded() 
				{			
					
							
						try{
							// The index is resolved only once. It comes from the number before '@'
							// in the config entry, so "3@key" gives 3. If there is no entry, no
							// '@', or the number fails to parse, GetFullAdIdCounter supplies it.
							if (index==-1)
							{
								String full = admgr.GetCfgString("[admob_full]", context);
								if (full!=null && full.length()>0)
								{		
									String []temp = full.split("@");
									if (temp.length>=2)
									{
										index = Integer.parseInt(temp[0]);					
									}else{
										index = admgr.GetFullAdIdCounter();
									}
								}else
								{
									index = admgr.GetFullAdIdCounter();
								}							
								
							}
						}catch(Exception ex){
							ex.printStackTrace();
							index = admgr.GetFullAdIdCounter();	
						}

						admgr.onFullAdFinish(AdmobFull.this,true,index);

						Log.e(m_logTag,"onAdLoaded ");
				}				

			};
	
	
	
	public AdmobFull(String key,AdMgr admgr,Activity context,String testDev)
	{
		this.admgr=admgr;
		this.context = context;

		if (testDev!=null && testDev.length()>0)
		{
			adRequest = new AdRequest.Builder()
				.addTestDevice(testDev)				
				.build();
		}else{
			adRequest = new AdRequest.Builder()
				.build();
		}

		
		try{
			String full = admgr.GetCfgString("[admob_full]", context);
			if (full!=null && full.length()>0)
			{		
				String []temp = full.split("@");
				if (temp.length>=2)
				{
					// Unlike the banner, this file does not read the number before '@' here; only
					// a key longer than one character replaces the passed one.
					if (temp[1].length()>1)
					{
						key = temp[1];
					}
				}				
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}			

		mKey = key;

		// Create the interstitial.
	    admobInterstitial = new InterstitialAd(context);
	    admobInterstitial.setAdUnitId(key);

	    // Starts loading right away, so the ad is fetched before any Show call.
	    LoadAd();
	}
	
	public void LoadAd()
	{
		// Reattaches the listener before each request. On an exception the ad is set to null and a
		// failure is reported with the current index.
		try{
			// Load ads into interstitial ads
			admobInterstitial.setAdListener(listener);				
			admobInterstitial.loadAd(adRequest);
			Log.e(m_logTag,"admobInterstitial.loadAd ");
		    
		}catch(Exception ex){
			admobInterstitial = null;						
			admgr.onFullAdFinish(this,false,index);
			Log.e(m_logTag,"admobInterstitial.loadAd  Exception ");
		}
			
		
	}
	
	
	public void OnPause()
	{	    
	}
	public void OnResume()
	{		
	}
	public void OnDestroy()
	{
		
	}
	public void OnStart()
	{
		
	}
	public void OnStop()
	{

	}
	

	public boolean IsShow()
	{
		return bShowAd;
	}
	
	public void Show(boolean show)
	{
		// Only an already loaded ad is displayed. Every other case just logs the reason, and no
		// load is started here.
		if(show )
		{	

			if (admobInterstitial != null && admobInterstitial.isLoaded())
			{
				admobInterstitial.show();
				Log.i(m_logTag,"show full ad");
				return;
			}						
		}
		
		
		if(show)
		{
			if (admobInterstitial==null)
			{
				Log.e(m_logTag," admobInterstitial is null");
			}else{					
				Log.e(m_logTag," can't show admob full  isAdLoaded return false");
			}
		}else{
			Log.e(m_logTag,"show flag is false");			
		}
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

	public void OnHome()
	{

	}
}
