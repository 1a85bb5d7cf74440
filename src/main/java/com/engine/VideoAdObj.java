/*
 * Contract for rewarded video wrappers; AdMgr.ShowVideoAd ranks ready ones by GetIndex and prefers
 * those whose GetShowTimes is below GetShowTimesParam.
 */
package com.engine;

import android.content.Intent;

//***************视频广告接口*******************
public interface VideoAdObj {
	void ShowVideo();
	boolean IsVideoReady();
	int GetIndex();
	int GetShowTimes();
	int GetShowTimesParam();
	void OnPause();
	void OnResume();
	void OnDestroy();
	void OnStart();
	void OnStop();
	void OnBackPress();
	void OnActivityResult(int requestCode,int resultCode,Intent data);
	void OnRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults);
}
