/*
 * Checks that an Admob full ad whose first load fails is retried within ten seconds, shows over a
 * banner with index 5 and unit unitA, and loads again afterwards.
 */
package com.engine;

import static org.junit.Assert.*;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;

public class AdmobFullTest extends AdCase {
	@Test
	public void configuredAdRetriesShowsAndReloads() throws Exception {
		cfg("[admob_full]5@unitA\n");
		MobileAds.failNextLoad();
		AdmobFull ad = new AdmobFull("key", mgr, act, null);
		mgr.AddFullAd(ad);
		idle(0);
		assertTrue(log("StudioAdMgr").contains("onFullAdFinish AdmobFull false"));
		idle(10);
		assertEquals(5, (int) mgr.loadedFullAds.get(ad));
		showOverBanner("Admob:unitA");
		assertTrue(ad.admobInterstitial.isLoaded());
	}
}
