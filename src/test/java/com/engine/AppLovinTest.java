/*
 * Checks that an AppLovin full ad whose first load fails is retried, gets index 4 with unit id
 * unitL, shows over a banner, and loads again afterwards.
 */
package com.engine;

import static org.junit.Assert.*;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;

public class AppLovinTest extends AdCase {
	@Test
	public void configuredAdRetriesShowsAndReloads() throws Exception {
		cfg("[applovin_full_id]unitL\n[applovin_full]4\n");
		AppLovinSdk.failNextLoad();
		AppLovin ad = new AppLovin("key", mgr, act);
		mgr.AddFullAd(ad);
		idle(0);
		assertTrue(log("StudioAdMgr").contains("onFullAdFinish AppLovin false"));
		idle(10);
		assertEquals(4, (int) mgr.loadedFullAds.get(ad));
		showOverBanner("AppLovin:unitL");
		assertTrue(ad.interstitialAd.isReady());
	}
}
