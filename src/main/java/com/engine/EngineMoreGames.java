/*
 * Activity that shows a more-games web page in a WebView and hands the page's links to other apps.
 * onCreate adds a centred progress bar and then a full-width WebView over it. It picks one of four
 * start pages based on whether the country code contains "CN" and whether the market app package
 * is installed. The WebViewClient sorts each link with getUrlType: market links go to loadmarket,
 * close links finish the activity, and all others go to loadurl, which opens them with an
 * ACTION_VIEW intent.
 */
package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Locale;

public class EngineMoreGames extends Activity{
	/**
	 * English start page used when the market app is installed; the next field is used when it is
	 * missing.
	 */
	public static String homeUrl = "http://m.gamestudio.example/android/moregames/en/index.html";
	public static String selmarketUrl ="http://m.gamestudio.example/android/moregames/en/market/index.html";
	
	/**
	 * The same pair for devices whose country code contains "CN".
	 */
	public static String cnhomeUrl = "http://m.gamestudio.example/android/moregames/zh/index.html";
	public static String cnselmarketUrl ="http://m.gamestudio.example/android/moregames/zh/market/index.html";
	
	
	
	
	private RelativeLayout relativeLayout;
	private WebView mWebView;
	private ProgressBar mProgressBar;
	
	/**
	 * Link kinds returned by getUrlType and switched on in shouldOverrideUrlLoading.
	 */
	public static final int Web_Normal = 0;
	public static final int Web_Http = 1;
	public static final int Web_Market = 2;
	public static final int Web_Close = 3;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		relativeLayout = new RelativeLayout(this);
		setContentView(relativeLayout);
		
		{ // Progress Bar
			mProgressBar = new ProgressBar(this);
			// The bar is 30 by 30 pixels and centred; the WebView added after it is drawn on top.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(30, 30);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			mProgressBar.setLayoutParams(layoutParams);
			relativeLayout.addView(mProgressBar);
		}
		{ // Web View

			mWebView = new WebView(this);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			relativeLayout.addView(mWebView, layoutParams);
			
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setSupportZoom(false);
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			mWebView.requestFocus();
			
			boolean hasMarketInstalled = false;
			
			
			final String gp = "com.android.vending";
			// Scans the installed packages for the market app; finding it selects the start page.
			List<PackageInfo> pkgAppsList = getPackageManager().getInstalledPackages(0);
            for(int i = 0; i < pkgAppsList.size(); ++ i) {
                PackageInfo app = pkgAppsList.get(i);
                if (app.packageName.equals(gp)) {
                	hasMarketInstalled = true;
                	break;
                }
            }
			
	        if( Locale.getDefault().getCountry().indexOf("CN") != -1) {
	            if (hasMarketInstalled)
	    			mWebView.loadUrl(cnhomeUrl);
	    		else
	    	        mWebView.loadUrl( cnselmarketUrl);
	        } else {
	            if (hasMarketInstalled)
	                mWebView.loadUrl(homeUrl);
	            else
	                mWebView.loadUrl( selmarketUrl);
	        }
			
			
			mWebView.setWebViewClient(new WebViewClient() {

				// Always returns true, so the WebView never follows a link itself. Each link
				// either goes to another app or closes the screen.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					
					switch( getUrlType(url)){
					
						case Web_Market:
							loadmarket(view,url);
							break;
						case Web_Close:
							finish();
							break;
						case Web_Http:
						case Web_Normal:
						default:
							loadurl(view,url);
							break;
					}
					
					return true;
				}

			});
		}
		
		
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
	

	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    return super.onKeyDown(keyCode, event);  
	}  
	
	public static int getUrlType(String url)
	{
		if( url.contains("http://"))
			return Web_Http;
		else if( url.contains("market:"))
			return Web_Market;
		else if( url.contains("close:"))
			return Web_Close;
		else 
			return Web_Normal;
			
	}
	/**
	 * Starts the intent from a new thread with FLAG_ACTIVITY_NEW_TASK. A failure, such as no app
	 * accepting the URI, is only printed.
	 */
	public void loadurl(final WebView view, final String url)  
	{
			new Thread()  
			{	                  	
				public void run()
				{	                  		
						try
						{	
							   Uri uri = Uri.parse(url);  
							   Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
							   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							  startActivity(intent);  
							
						}catch(Exception e)
						{
							
							e.printStackTrace();
						}
				}  
		}.start();  
	}
	public void loadmarket(final WebView view, final String url)  
	{
			try
			{	
				   Uri uri = Uri.parse(url);  
				   Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
				   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				  startActivity(intent);  
				   
			}catch(Exception e)
			{
				// 没有应用市场时改用网页打开
				loadurl(view,url.replaceFirst( "market://", "https://play.google.com/store/apps/"));
				
			}
	}
}
