/*
 * Boots the game's native code and, on Android, walks a startup chain: a user agreement, then
 * network permissions, then billing and ads. The overrides carry that chain, each handing on to
 * the next step once its prompt or request completes. The final step registers in-app product IDs,
 * starts Google Play billing, initialises the Wedo1 SDK and its full-screen ad, and starts
 * AppLovin, whose banner, interstitial and rewarded ads join the shared admgr only after that SDK
 * reports it is ready.
 */
package com.garvivik.CrazyTraffic;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.engine.AppLovin;
import com.engine.AppLovinVideo;
import com.engine.ApplovinBanner;
import com.engine.GooglePayActive;
import com.engine.Wedo1Full;
import com.garvivik.Wedo1Icon;
import com.garvivik.Wedo1SDK;
import com.garvivik.Wedo1SDKListener;

public class Main extends GooglePayActive
{
    static {
        try {
            // fmod sits inside a try, so if it is missing the error is only printed and startup
            // goes on.
            System.loadLibrary("fmod");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        // game has no guard, so if it fails to load the class itself fails to initialise.
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowDefaultUserAgreement( false );
    }

    @Override
    protected void OnAgreementAccepted( boolean agreement )
    {
        RequestPermission( new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
        } );
    }

    @Override
    protected void OnPermissionRequestFinished()
    {
        try {
            // The product IDs go into sku_list before InitGooglePlay, so billing starts with the
            // full list; if any step throws, the catch logs it and SDK and ad setup below still
            // run.
            sku_list.add( "wedo1_crazytraffic_10000" );
            sku_list.add( "wedo1_crazytraffic_25000" );
            sku_list.add( "wedo1_crazytraffic_100000" );
            sku_list.add( "wedo1_crazytraffic_500000" );
            sku_list.add( "wedo1_crazytraffic_doublecoins" );
            String key = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
            InitGooglePlay( key, true, 0, false );
        } catch (Exception e) {
            Log.e("In-App Error", e.getMessage() );
        }

        final String market = "google.CrazyTraffic";
        final boolean isEngineGame = true;
        Wedo1SDK.Share().Init(this, new Wedo1SDKListener() {
            @Override
            public void OnInitialized( boolean success, String s ) {
                // The icon load ignores the success flag and runs on every OnInitialized call.
                Wedo1Icon.Share().Load( Main.this, 4 );
            }
        }, market, isEngineGame );
        // The Wedo1 full ad joins admgr at once, ahead of any AppLovin ad.
        admgr.AddFullAd( new Wedo1Full( admgr, this, market, isEngineGame, true, true ) );
        try {
            // The mediation provider is set before initializeSdk.
            AppLovinSdk.getInstance(this).setMediationProvider("max");
            AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    try {
                        // Each ad has its own try, so one that fails to build does not stop the
                        // others from being added.
                        ApplovinBanner applovin = new ApplovinBanner("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", admgr, Main.this, false);
                        admgr.AddBannerAd(applovin);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        admgr.AddFullAd( new AppLovin( "YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID", admgr, Main.this ) );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        admgr.AddVideoAd( new AppLovinVideo( "YOUR_APPLOVIN_REWARDED_AD_UNIT_ID", admgr, Main.this ) );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String GetPublishPlatform() {
        return "googleplay";
    }
}
