/*
 * Contract for full-screen ad wrappers: AdMgr shows them, skips one already showing, and forwards
 * lifecycle, back-press and result events.
 */
package com.engine;

import android.content.Intent;

//***************全屏广告接口*******************
public interface FullAdObj {
	void Show(boolean show);
	boolean IsShow();
	void OnPause();
	void OnResume();
	void OnDestroy();
	void OnStart();
	void OnStop();
	void OnBackPress();
	void OnActivityResult(int requestCode,int resultCode,Intent data);
	void OnRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults);
}
