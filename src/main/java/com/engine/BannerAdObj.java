/*
 * Contract for banner wrappers: AdMgr loads, shows and repositions them, and forwards the main
 * lifecycle events.
 */
package com.engine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

//***************广告条接口*******************
public interface BannerAdObj {
	void LoadAd(Activity context,ViewGroup layout,View mGLView);
	void Show(boolean show);
	void TopAd(boolean topAd,int align);
	void OnPause();
	void OnResume();
	void OnDestroy();
	void OnStart();
	void OnStop();
}
