/*
 * Wraps one AppLovin MAX banner view placed in AdMgr's layout. The "[applovin_banner]" config, in
 * the form weight@key, sets the weight AdMgr uses for its random pick and may replace the ad unit
 * key. LoadAd builds the view once, adds it at the top centre and starts a load guarded by
 * isLoading. Each load result is reported to AdMgr.onBannerAdFinish with the current weight;
 * failures retry after 10 s, and hiding the banner starts loading the next ad.
 */
package com.engine;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

//***************AppLovin 广告条*******************
public class ApplovinBanner implements BannerAdObj {

	AdMgr  admgr = null;
	protected MaxAdView view;				//广告句柄
	String mKey;							//key
	Activity context = null;
	ViewGroup layout = null;
	/**
	 * Game view brought to front when the banner hides; it is null when the banner is loaded
	 * through AdMgr.AddBannerAd.
	 */
	View mGLView = null;
	boolean showBarAd = false;
	/**
	 * Counts Show(true) calls that made the view visible; analytics is sent on the first one only.
	 */
	int showTimes = 0;

	boolean fullBanner = false;		//填充的广告
	boolean mShow = false;				//是否显示
	/**
	 * Weight reported to AdMgr; 50 unless the config gives another.
	 */
	int randomSeed=50;

	String m_logTag="Wedo1AdMgr_ApplovinBanner";


	public ApplovinBanner(String key,AdMgr admgr,Activity context,boolean fullWidth)
	{

		this.admgr = admgr;
		fullBanner = fullWidth;
		String banner = "";
		try{
			banner = admgr.GetCfgString("[applovin_banner]", context);
			if (banner!=null && banner.length()>0)
			{
				// Example: "30@abcd" sets weight 30 and key "abcd"; "30@a" sets weight 30 but
				// keeps the passed key, since the key part needs at least 2 characters; a value
				// without "@" changes nothing.
				String []temp = banner.split("@");
				if (temp.length>=2)
				{
					// A non-numeric weight throws before the key part is read, so both weight and
					// key keep their defaults.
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

		// The view is not created here; that waits for the first LoadAd, which also supplies the
		// activity and layout.
		mKey = key;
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

	public void Show(boolean show)
	{
		// Repeated calls with the same value do nothing, so analytics and reloads are not doubled.
		if (mShow==show) return;

		if(show)
		{
			// With no view yet, mShow stays false and the call has no effect.
			if (view==null) return;

			showBarAd = true;
			view.setVisibility(View.VISIBLE);
			view.setEnabled(true);
			view.setClickable(true);
			// bringToFront keeps the banner above the game view in the shared layout.
			view.bringToFront();

			if (showTimes == 0){
				admgr.SendAnalytics("AppLovin Banner:"+mKey);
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
				mGLView.bringToFront();
			}
			Log.e(m_logTag,"load next ad");
			// Each hide starts loading a fresh ad for the next show.
			LoadAd(context,layout,mGLView);
		}
		mShow = show;
	}


	/**
	 * Set while a load is in flight; LoadAd skips new requests until a listener callback clears
	 * it.
	 */
	protected	boolean isLoading=false;

	//延时重新请求广告
	private Handler handler = new Handler() {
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

	//广告条大小: 高50dp, 宽320dp或铺满
	RelativeLayout.LayoutParams NewLayoutParams()
	{
		// Example: density 2.0 gives 640 x 100 px, or full width x 100 px when fullBanner is set.
		float density = context.getResources().getDisplayMetrics().density;
		int width = fullBanner ? RelativeLayout.LayoutParams.MATCH_PARENT : (int)(320*density);
		return new RelativeLayout.LayoutParams(width,(int)(50*density));
	}

	public void LoadAd(Activity context,ViewGroup layout,View mGLView)
	{
		this.context = context;
		this.layout = layout;
		this.mGLView = mGLView;
		//初始化广告条
		if(view == null)
		{

			// The view is created and added to the layout only once; later LoadAd calls only
			// request a new ad.
			view = new MaxAdView(mKey, context);
			view.setListener(new MaxAdViewAdListener(){

				@Override
				public void onAdLoadFailed(String adUnitId, MaxError error)
				{
					isLoading=false;
					admgr.onBannerAdFinish(ApplovinBanner.this,false,randomSeed);
					Log.e(m_logTag,"delay 10s to request onAdLoadFailed :"+error.getMessage());
					handler.sendEmptyMessageDelayed(1, 1000*10);

				}

				@Override
				public void onAdDisplayFailed(MaxAd ad, MaxError error) {
				}

				@Override
				public void onAdDisplayed(MaxAd ad) {
				}

				@Override
				public void onAdHidden(MaxAd ad) {
				}

				@Override
				public void onAdClicked(MaxAd ad) {
				}

				@Override
				public void onAdExpanded(MaxAd ad) {
				}

				@Override
				public void onAdCollapsed(MaxAd ad) {
				}

				@Override
				public void onAdLoaded(MaxAd ad)
				{
						Log.e(m_logTag,"onAdLoaded");
						isLoading = false;
						try{
							// Only the weight part of the config is re-read here, so a changed
							// weight applies from the next load while the key stays as built.
							String banner = admgr.GetCfgString("[applovin_banner]", ApplovinBanner.this.context);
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
						admgr.onBannerAdFinish(ApplovinBanner.this,true,randomSeed);

						if(mShow)
						{
							Show(true);
						}else{
							if (view!=null)
							{
								view.setVisibility(View.GONE);
								view.setEnabled(false);
								view.setClickable(false);
							}
						}

				}

			});


			RelativeLayout.LayoutParams params = NewLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			layout.addView(view,params);
		}



		if( view != null && isLoading==false )
		{
			isLoading = true;
			view.loadAd();
			Log.e(m_logTag,"loading ad");
			// Starting a new load keeps the view hidden unless the banner is meant to be showing.
			if (view!=null && mShow==false)
			{
				view.setVisibility(View.GONE);
				view.setEnabled(false);
				view.setClickable(false);
			}
		}

	}

	public void TopAd(boolean topAd,int align)
	{
		// Before the first LoadAd there is no view, and the call is ignored.
		if(view != null)
		{
			// Fresh params drop the previous top/bottom and alignment rules.
			RelativeLayout.LayoutParams params = NewLayoutParams();

			if(topAd)
			{
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}else{
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}

			// align -1 is left, 0 is centre and 1 is right; any other value adds no horizontal
			// rule.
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

}
