/*
 * Checks that a Facebook full ad whose first load fails is retried, gets index 3 with unit unitF,
 * shows over a banner, and loads again afterwards.
 */
package com.engine;

import static org.junit.Assert.*;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;

public class FacebookFullTest extends AdCase {
	@Test
	public void configuredAdRetriesShowsAndReloads() throws Exception {
		cfg("[facebook_full_id]unitF\n[facebook_full]3\n");
		AudienceNetworkAds.failNextLoad();
		FacebookFull ad = new FacebookFull("key", mgr, act);
		mgr.AddFullAd(ad);
		idle(0);
		assertTrue(log("StudioAdMgr").contains("onFullAdFinish FacebookFull false"));
		idle(10);
		assertEquals(3, (int) mgr.loadedFullAds.get(ad));
		showOverBanner("Facebook:unitF");
		assertTrue(ad.facebookInterstitial.isAdLoaded());
	}
}
