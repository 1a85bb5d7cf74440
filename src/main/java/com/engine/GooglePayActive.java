/*
 * Base Activity for the game. onCreate makes a RelativeLayout the content view and builds the
 * AdMgr that places ads in it, and each lifecycle and result callback is passed on to that AdMgr.
 * It also offers the user-agreement dialog, a permission request that skips permissions already
 * granted, and Google Play Billing setup. Billing setup validates the licence key, retries lost
 * connections and queries details for sku_list. Static methods reach the last created instance
 * through mActivity, so they need onCreate to have run.
 */
package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.garvivik.Wedo1AgreementListener;
import com.garvivik.Wedo1SDK;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

//***************引擎基础Activity：广告、支付、协议、权限*******************
public class GooglePayActive extends Activity {

	public static final String AgreementUrl = "http://m.gamestudio.example/android/agreement/";
	public static final String PrivacyUrl = "http://m.gamestudio.example/android/privacy/";
	/**
	 * Request code that onRequestPermissionsResult checks before calling
	 * OnPermissionRequestFinished.
	 */
	static final int REQUEST_PERMISSION = 1;

	protected AdMgr admgr = null;
	/**
	 * Product ids queried once billing setup succeeds; they must be filled in by then to be
	 * included.
	 */
	protected List<String> sku_list = new ArrayList<String>();
	RelativeLayout layout;
	BillingClient billingClient;
	/**
	 * Set in onCreate and read by the static C2J methods; it holds the last instance created.
	 */
	static GooglePayActive mActivity = null;

	String m_logTag = "GooglePayActive";

	public static native void nativeFBInviteSuccess(int amount);
	public static native void nativeFBShareSuccess();
	public static native void nativeFBFetchSuccess();
	/**
	 * Implemented in native code; AdMgr.onVideoAdCompleted calls the video one.
	 */
	public static native void nativeVideoAdCompleted(boolean success);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// 广告放在这个布局里，游戏画面由引擎负责
		layout = new RelativeLayout(this);
		setContentView(layout);
		// Built after the layout exists, since AdMgr keeps the layout for banner views.
		admgr = new AdMgr(this, layout);
	}

	protected void ShowDefaultUserAgreement(boolean bCN)
	{
		// bCN picks the "zh" or "en" page for both the agreement and privacy links.
		String lang = bCN ? "zh" : "en";
		Wedo1SDK.Share().ShowUserAgreement(this, AgreementUrl + lang + "/index.html", PrivacyUrl + lang + "/index.html", new Wedo1AgreementListener() {
			@Override
			public void OnResult(boolean bAgree) {
				OnAgreementAccepted(bAgree);
			}
		});
	}

	protected void OnAgreementAccepted(boolean agreement)
	{
	}

	/**
	 * Asks only for the permissions not granted yet; OnPermissionRequestFinished runs after the
	 * answer, or at once when nothing is left to ask.
	 */
	protected void RequestPermission(String[] permissions)
	{
		List<String> ask = new ArrayList<String>();
		for (String permission : permissions)
		{
			// Example: of two permissions with one already granted, only the other is requested.
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
			{
				ask.add(permission);
			}
		}
		if (ask.isEmpty())
		{
			OnPermissionRequestFinished();
			return;
		}
		// The answer arrives in onRequestPermissionsResult below.
		requestPermissions(ask.toArray(new String[0]), REQUEST_PERMISSION);
	}

	protected void OnPermissionRequestFinished()
	{
	}

	/**
	 * The licence key is checked first: it must be a Base64 X.509 RSA public key, else this
	 * throws and billing is not started.
	 */
	public void InitGooglePlay(String strKey, final boolean bLogFlag, final int nRetry, final boolean bSubs)
	{
		try {
			// Only validity is checked; the decoded key is not kept.
			KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(strKey, Base64.DEFAULT)));
		} catch (Exception e) {
			throw new IllegalArgumentException("Invalid license key: " + e.getMessage());
		}
		billingClient = BillingClient.newBuilder(this).build();
		billingClient.startConnection(new BillingClientStateListener() {
			// One listener is reused for each reconnect, so this counter is shared: with nRetry 2,
			// retry goes 2, 1, 0, giving two reconnects before the third loss stops.
			int retry = nRetry;

			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
					// A non-OK setup is handled like a lost connection and uses the same retry
					// budget.
					onBillingServiceDisconnected();
					return;
				}
				// bSubs picks subscription or one-time product details.
				SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(sku_list)
						.setType(bSubs ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP).build();
				billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
						// The details are only logged, and only when bLogFlag is set.
						if (bLogFlag) {
							Log.e(m_logTag, "sku details: " + result.getResponseCode() + " " + list.size());
						}
					}
				});
			}

			@Override
			public void onBillingServiceDisconnected() {
				if (bLogFlag) {
					Log.e(m_logTag, "billing disconnected, retry " + retry);
				}
				if (retry-- > 0) {
					billingClient.startConnection(this);
				}
			}
		});
	}

	public String GetPublishPlatform()
	{
		return "";
	}

	protected void FacebookLogin()
	{
	}

	protected void FacebookLogout()
	{
	}

	public static void C2JFacebookLogin()
	{
		// The hook runs on the UI thread whatever thread calls this.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity.FacebookLogin();
			}
		});
	}

	public static void C2JFacebookLogout()
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity.FacebookLogout();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each lifecycle call runs the framework handler first, then the ads.
		admgr.OnStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		admgr.OnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		admgr.OnPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		admgr.OnStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		admgr.OnDestroy();
	}

	@Override
	public void onBackPressed() {
		// Ads see the back press before super, which by default finishes the activity.
		admgr.OnBackPress();
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		admgr.OnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		admgr.OnRequestPermissionsResult(requestCode, permissions, grantResults);
		// The hook runs for any answer, granted or not, but only for this request code.
		if (requestCode == REQUEST_PERMISSION) {
			OnPermissionRequestFinished();
		}
	}
}
