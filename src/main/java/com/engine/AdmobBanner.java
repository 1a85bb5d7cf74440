/*
 * Wraps one Google Mobile Ads banner view. The constructor reads an optional "[admob_banner]"
 * config entry for a seed and a unit key. LoadAd creates the view once, attaches it to the given
 * layout and requests an ad, and Show toggles its visibility. Load results reach AdMgr through
 * onBannerAdFinish together with the current seed, and a failed load posts handler message 1,
 * which calls LoadAd again ten seconds later. The context, layout and GL view passed to LoadAd are
 * kept in fields that Show(false) and the retry handler reuse, so LoadAd has to run before either
 * of those paths.
 */
package com.engine;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

//***************广告句柄*******************
//***************广告条*******************	
public class AdmobBanner implements BannerAdObj {		

	AdMgr  admgr = null;
	protected AdView view;					//广告句柄
	String mKey;							//key
	Activity context = null;
	ViewGroup layout = null;
	View mGLView = null;
	boolean showBarAd = false;
	/**
	 * Counts Show(true) calls that changed the state; only the first one sends an analytics event.
	 */
	int showTimes = 0;

   	/**
   	 * Must be set before the first LoadAd, because the ad size is chosen only when the view is
   	 * created.
   	 */
   	boolean fullBanner = false;		//填充的广告
   	boolean mShow = false;				//是否显示
   	String  mTestDevice = null;
   	/**
   	 * Value passed to AdMgr with each load result; defaults to 50 and is replaced by the number
   	 * before '@' in the config entry.
   	 */
   	int randomSeed=50;

	String m_logTag="StudioAdMgr_AdmobBanner";
	

	/**
	 * The config entry is split on '@': "30@abc" sets randomSeed to 30 and the key to "abc". A
	 * second part of one character or less keeps the passed key. A non-numeric first part throws
	 * before the key is read, so both defaults stay.
	 */
	public AdmobBanner(String key,AdMgr admgr,Activity context,String devices)
	{
		
		this.admgr = admgr;
		mTestDevice = devices;
		String banner = "";
		try{
			banner = admgr.GetCfgString("[admob_banner]", context);
			if (banner!=null && banner.length()>0)
			{		
				String []temp = banner.split("@");
				if (temp.length>=2)
				{
					randomSeed = Integer.parseInt(temp[0]);					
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
	}
	
	public int GetRandSeed(){
		return randomSeed;
	}

	public void SetFullBanner()
	{
		fullBanner = true;
	}
	
	
	public void OnPause()
	{
	}
	public void OnResume()
	{
	}
	public void OnDestroy()
	{
		// Drops pending retry messages so that no LoadAd runs after the view is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (view != null) view.destroy();
	}
	
	public void OnStart()
	{

	}
	public void OnStop()
	{
	
	}
	
	/**
	 * Returns at once when the state would not change. Show(true) before the view exists returns
	 * without recording mShow. Hiding also requests the next ad.
	 */
	public void Show(boolean show)
	{
		if (mShow==show) return;
		
		if(show)
		{
			if (view==null) return;

			showBarAd = true;
			view.setVisibility(View.VISIBLE);
			view.setEnabled(true);
			view.setClickable(true);
			view.bringToFront();

			if (showTimes == 0){
				admgr.SendAnalytics("Admob Banner:"+mKey);								
			}
			showTimes++;
		}else{

			if (view!=null)
			{
				view.setVisibility(View.GONE);
				view.setEnabled(false);
				view.setClickable(false);			
			}
			if (mGLView!=null)
			{
				// Puts the GL view back above the hidden banner.
				mGLView.bringToFront();				
			}
			Log.e(m_logTag,"load next ad");
			LoadAd(context,layout,mGLView);
		}			
		mShow = show;
	}

	
	/**
	 * Set when a request starts and cleared by both load callbacks; while it is true, LoadAd only
	 * updates the saved references.
	 */
	protected	boolean isLoading=false;

	//延时重新请求广告
	private Handler handler = new Handler() {  
		// Message 1 is the delayed retry posted after a failed load; any exception from LoadAd is
		// ignored.
		public void handleMessage(Message msg) 
		{  
			switch (msg.what) 
			{  
				case 1:
					try
					{
						LoadAd(context,layout,mGLView);
					}catch(Exception ex)
					{
						
					}
					
					break;
				default:
					break;  
			}  
			super.handleMessage(msg);  
		}  
	}; 
	
	/**
	 * The arguments overwrite the saved fields on every call. The view is built and added to the
	 * layout only the first time, so later calls just request another ad.
	 */
	public void LoadAd(Activity context,ViewGroup layout,View mGLView)
	{
		this.context = context;
		this.layout = layout;
		this.mGLView = mGLView;
		//初始化广告条
		if(view == null)
		{
			
			view = new AdView(context);
			
			if(fullBanner){
				// Full-width banner 50 dp high, chosen through SetFullBanner.
				view.setAdSize(new AdSize(AdSize.FULL_WIDTH, 50));
			}else{
				view.setAdSize(AdSize.BANNER);
			}
			view.setAdUnitId(mKey);				
			view.setAdListener(new AdListener(){
				
				// Reports the failure, then schedules handler message 1 to retry after ten
				// seconds.
				public void onAdFailedToLoad(int errorCode) 
				{
					isLoading=false;
					admgr.onBannerAdFinish(AdmobBanner.this,false,randomSeed);			
					Log.e(m_logTag,"delay 10s to request onAdFailedToLoad :"+errorCode);
					handler.sendEmptyMessageDelayed(1, 1000*10);
					
				}
			
			  @Override
			  public void onAdClosed() {
			  }
	
			  @Override
			  public void onAdLeftApplication() {
			  }
	
			  @Override
			  public void onAdOpened() {
			  }
			  			  
				@Override
				public void onAdLoaded() 
				{			
						Log.e(m_logTag,"onAdLoaded");
						isLoading = false;
						try{
							// Rereads the seed on every successful load so config changes take
							// effect. The key part is not used here because the unit id is already
							// fixed on the view.
							String banner = admgr.GetCfgString("[admob_banner]", AdmobBanner.this.context);
							if (banner!=null && banner.length()>0)
							{									
								String []temp = banner.split("@");
								if (temp.length>=2)
								{
									randomSeed = Integer.parseInt(temp[0]);				
								}
							}
						}catch(Exception ex){
							ex.printStackTrace();
						}									
						admgr.onBannerAdFinish(AdmobBanner.this,true,randomSeed);

						if(mShow)
						{
							Show(true);
						}else{	
							// Keeps a newly loaded banner hidden when display was not requested.
							if (view!=null)
							{
								view.setVisibility(View.GONE);
								view.setEnabled(false);
								view.setClickable(false);			
							}							
						}
						
				}
				
			});
			
			
			// Initial placement is top-centre; TopAd can change it later.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);				
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);			
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			layout.addView(view,params);
		}
		
			
		
		if( view != null && isLoading==false )
		{
			isLoading = true;

			AdRequest adRequest;

			if (mTestDevice!=null && mTestDevice.length()>0)
			{		
				adRequest = new AdRequest.Builder()
					.addTestDevice(mTestDevice)		
					.build();
				
			}else{
				adRequest = new AdRequest.Builder()
					.build();
			}

			view.loadAd(adRequest);
			Log.e(m_logTag,"loading ad");
			// While a request is loading, the view stays hidden unless display is already on.
			if (view!=null && mShow==false)
			{
				view.setVisibility(View.GONE);
				view.setEnabled(false);
				view.setClickable(false);			
			}
		}

	}
	
	/**
	 * topAd picks the top or bottom edge. An align of -1, 0 or 1 picks left, centre or right; any
	 * other value adds no horizontal rule. Does nothing before the view exists.
	 */
	public void TopAd(boolean topAd,int align)
	{
		if(view != null)
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			if(topAd)
			{
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}else{
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}

			if (align==-1)
			{
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			}else if (align==0)
			{
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			}else if (align==1)
			{
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			}
			view.setLayoutParams(params);
			view.requestLayout();
		}			
	}
	
	public boolean IsBannerShowed()
	{
		return mShow;
	}
	
}
