// Stand-in for the AppLovin MAX SDK (not available here): a banner view that stays blank. A load
// succeeds unless AppLovinSdk.failNextLoad() was called; the result comes back on the main looper.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
	final String adUnitId;
	final MaxAd ad = new MaxAd() {
	};
	MaxAdViewAdListener listener;
	final Handler handler = new Handler(Looper.getMainLooper());

	public MaxAdView(String adUnitId, Context context) {
		super(context);
		this.adUnitId = adUnitId;
	}

	public void setListener(MaxAdViewAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final boolean fail = AppLovinSdk.takeFailNextLoad();
		handler.post(new Runnable() {
			public void run() {
				if (fail) {
					listener.onAdLoadFailed(adUnitId, new MaxError() {
						public String getMessage() {
							return "No fill";
						}
					});
				} else {
					listener.onAdLoaded(ad);
				}
			}
		});
	}
}
