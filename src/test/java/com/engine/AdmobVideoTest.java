/*
 * Checks an Admob video: a failed first load is logged with its config value 7, and a retry within
 * ten seconds takes param 3. A shown video rewards the game, counts one show and is ready again.
 */
package com.engine;

import static org.junit.Assert.*;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;

public class AdmobVideoTest extends AdCase {
	@Test
	public void configuredVideoRetriesRewardsAndReloads() throws Exception {
		cfg("[admob_video]7\n[admob_video_param]3\n");
		MobileAds.failNextLoad();
		AdmobVideo ad = new AdmobVideo("key", mgr, act, null);
		mgr.AddVideoAd(ad);
		idle(0);
		assertTrue(log("StudioAdMgr").contains("onVideoAdFinish AdmobVideo false 7"));
		idle(10);
		assertEquals(3, ad.GetShowTimesParam());
		mgr.ShowVideoAd();
		idle(0);
		assertTrue(log("game").contains("nativeVideoAdCompleted(true)"));
		assertEquals(1, ad.GetShowTimes());
		assertTrue(mgr.IsVideoReady());
	}
}
