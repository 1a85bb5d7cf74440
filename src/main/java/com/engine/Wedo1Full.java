/*
 * In-house full-screen ad built from the pictures Wedo1Icon holds. LoadAd reports success to AdMgr
 * as soon as at least one picture exists, and otherwise reports failure and checks again every 10
 * s. Show builds a new full-screen dialog each time, with an optional close button and optional
 * close on tap. Dismissing the dialog clears the showing flag and reloads, which puts the ad back
 * in the loaded set that AdMgr.ShowFullAd removed it from.
 */
package com.engine;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvivik.EngineUtil;
import com.garvivik.Wedo1Icon;

/**
 * The house interstitial: shows the first Wedo1 icon full screen and opens its store link on a
 * tap. Its index is taken from the AdMgr counter at construction.
 */
public class Wedo1Full implements FullAdObj {
	AdMgr admgr = null;
	Activity context;
	String mPacketName;
	boolean mLogFlag;
	/**
	 * Adds an "X" button at the top right of the dialog.
	 */
	boolean mShowClose;
	/**
	 * Closes the dialog after the picture is tapped.
	 */
	boolean mClickClose;
	int index = -1;
	boolean bShowAd = false;
	Dialog dialog = null;
	String m_logTag = "Wedo1AdMgr_Wedo1Full";

	public Wedo1Full(AdMgr admgr, Activity context, String strPacketName, boolean bLogFlag, boolean bShowClose, boolean bClickClose)
	{
		this.admgr = admgr;
		this.context = context;
		mPacketName = strPacketName;
		mLogFlag = bLogFlag;
		mShowClose = bShowClose;
		mClickClose = bClickClose;
		// The index is taken before LoadAd, so the first report already carries it.
		index = admgr.GetFullAdIdCounter();
		LoadAd();
	}

	/**
	 * Loaded once Wedo1Icon holds a picture; otherwise the failure is reported and the load is
	 * tried again after 10 s.
	 */
	public void LoadAd()
	{
		if (Wedo1Icon.Share().GetCount() > 0) {
			// No timer is scheduled once pictures exist, so polling stops here.
			admgr.onFullAdFinish(this, true, index);
			return;
		}
		if (mLogFlag) {
			Log.e(m_logTag, "no icon yet, delay 10s to reload");
		}
		admgr.onFullAdFinish(this, false, index);
		// Each failed check is reported, which keeps the ad out of AdMgr's loaded set.
		handler.sendEmptyMessageDelayed(1, 10000);
	}

	// Message 1 reloads the ad.
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 1) {
				LoadAd();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void Show(boolean bShow)
	{
		// Pictures are checked again at show time; an early return here counts nothing and marks
		// nothing as showing.
		if (!bShow || Wedo1Icon.Share().GetCount() == 0) {
			Log.e(m_logTag, "can't show wedo1 full");
			return;
		}
		// Captured once, so a tap opens the link of the picture shown.
		final String url = Wedo1Icon.Share().GetUrl(0);
		// A new Dialog is made for each show; the field points at the latest one, which the
		// listeners dismiss.
		dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		RelativeLayout layout = new RelativeLayout(context);
		ImageView image = new ImageView(context);
		image.setImageDrawable(Wedo1Icon.Share().GetPic(0));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EngineUtil.OpenAppUrl(context, url, "full");
				if (mClickClose) {
					dialog.dismiss();
				}
			}
		});
		layout.addView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		if (mShowClose) {
			Button close = new Button(context);
			close.setText("X");
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layout.addView(close, params);
		}
		dialog.setContentView(layout);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				bShowAd = false;
				// Reloads on any dismissal, whether by button, tap or back key, so AdMgr can pick
				// this ad again.
				handler.sendEmptyMessage(1);
			}
		});
		dialog.show();
		// The banner is hidden and the show counted only after the dialog is shown.
		admgr.hideAd();
		admgr.fullAdShowTimes++;
		bShowAd = true;
		admgr.SendAnalytics("Wedo1:" + mPacketName);
	}

	@Override
	public boolean IsShow() {
		return bShowAd;
	}

	@Override
	public void OnPause() {
	}

	@Override
	public void OnResume() {
	}

	@Override
	public void OnDestroy() {
	}

	@Override
	public void OnStart() {
	}

	@Override
	public void OnStop() {
	}

	@Override
	public void OnBackPress() {
	}

	@Override
	public void OnActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
