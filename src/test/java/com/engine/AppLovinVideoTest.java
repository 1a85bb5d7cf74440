/*
 * Checks an AppLovin video: the failed first load is logged with value 8, and a retry within
 * thirty seconds takes param 1. The shown video rewards the game, sends its unitV analytics event,
 * counts one show and is ready again.
 */
package com.engine;

import static org.junit.Assert.*;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;

public class AppLovinVideoTest extends AdCase {
	@Test
	public void configuredVideoRetriesRewardsAndReloads() throws Exception {
		cfg("[applovin_video_id]unitV\n[applovin_video]8\n[applovin_video_param]1\n");
		AppLovinSdk.failNextLoad();
		AppLovinVideo ad = new AppLovinVideo("key", mgr, act);
		mgr.AddVideoAd(ad);
		idle(0);
		assertTrue(log("StudioAdMgr").contains("onVideoAdFinish AppLovinVideo false 8"));
		idle(30);
		assertEquals(1, ad.GetShowTimesParam());
		mgr.ShowVideoAd();
		idle(0);
		assertTrue(log("game").contains("nativeVideoAdCompleted(true)"));
		assertTrue(log("StudioAdMgr").contains("SendAnalytics AppLovinVideo:unitV"));
		assertEquals(1, ad.GetShowTimes());
		assertTrue(mgr.IsVideoReady());
	}
}
