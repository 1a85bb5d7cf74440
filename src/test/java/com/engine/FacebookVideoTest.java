/*
 * Checks a Facebook video: the failed first load is logged with value 6. A retry within thirty
 * seconds sets the key from facebook_video_id and takes param 4, and the shown video rewards the
 * game, counts once and is ready again.
 */
package com.engine;

import static org.junit.Assert.*;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;

public class FacebookVideoTest extends AdCase {
	@Test
	public void configuredVideoRetriesRewardsAndReloads() throws Exception {
		cfg("[facebook_video_id]unitF\n[facebook_video]6\n[facebook_video_param]4\n");
		AudienceNetworkAds.failNextLoad();
		FacebookVideo ad = new FacebookVideo("key", mgr, act);
		mgr.AddVideoAd(ad);
		idle(0);
		assertTrue(log("StudioAdMgr").contains("onVideoAdFinish FacebookVideo false 6"));
		idle(30);
		assertEquals("unitF 4", ad.m_Key + " " + ad.GetShowTimesParam());
		mgr.ShowVideoAd();
		idle(0);
		assertTrue(log("game").contains("nativeVideoAdCompleted(true)"));
		assertEquals(1, ad.GetShowTimes());
		assertTrue(mgr.IsVideoReady());
	}
}
