// Stand-in for Google Play Billing (billing is not rebuilt here): it connects at once and has no
// products on sale, so nothing is ever bought. Results come back on the main looper.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BillingClient {
	public static final class BillingResponseCode {
		public static final int OK = 0;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
		public static final String SUBS = "subs";
	}

	public static final class Builder {
		public BillingClient build() {
			return new BillingClient();
		}
	}

	final Handler handler = new Handler(Looper.getMainLooper());

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public void startConnection(final BillingClientStateListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
			}
		});
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<SkuDetails>());
			}
		});
	}
}
