/*
 * Checks how AdMgr chooses among several loaded ads: full ads by lowest config index, banners by a
 * weighted random pick, and videos by index while under their show limit.
 */
package com.engine;

import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

public class AdMgrTest extends AdCase {
	@Test
	public void fullAdsGoOutByLowestIndex() throws Exception {
		// admob_full has index 5 and facebook_full has 2, while AppLovin has no line and gets 0.
		// Four requests log AppLovin, Facebook and Admob in that order, and only three shows are
		// counted.
		cfg("[admob_full]5@a\n[facebook_full]2\n");
		mgr.AddFullAd(new AdmobFull("a", mgr, act, null));
		mgr.AddFullAd(new FacebookFull("f", mgr, act));
		mgr.AddFullAd(new AppLovin("l", mgr, act)); // no [applovin_full]: the counter's 0
		idle(0);
		for (int i = 0; i < 4; i++) mgr.ShowFullAd();
		idle(0);
		assertTrue(log("StudioAdMgr").matches("(?s).*AppLovin:l.*Facebook:f.*Admob:a.*"));
		assertEquals(3, mgr.fullAdShowTimes);
	}

	@Test
	public void bannerPickedByWeightStaysUntilHidden() throws Exception {
		cfg("[admob_banner]30@a\n[applovin_banner]70@b\n");
		AdmobBanner a = new AdmobBanner("a", mgr, act, null);
		ApplovinBanner l = new ApplovinBanner("l", mgr, act, false);
		mgr.AddBannerAd(a);
		mgr.AddBannerAd(l);
		idle(0);
		// With weights 30 and 70, nextInt(100) below 30 picks the Admob banner, and 29 is the last
		// such value.
		int[] pick = {29};
		mgr.random = new Random() {
			@Override
			public int nextInt(int total) {
				assertEquals(100, total);
				return pick[0];
			}
		};
		mgr.ShowBanner(true);
		assertSame(a, mgr.shownBanner);
		mgr.ShowBanner(false);
		// After the banner is hidden, 30 falls in 30 to 99 and picks the Applovin banner. The next
		// show, with 0, keeps it because the shown banner stays.
		pick[0] = 30;
		mgr.ShowBanner(true);
		pick[0] = 0;
		mgr.ShowBanner(true);
		assertSame(l, mgr.shownBanner);
	}

	@Test
	public void videoByIndexUnderItsShowTimesElseLowestReady() throws Exception {
		cfg("[admob_video]1\n[admob_video_param]1\n[facebook_video]2\n");
		FacebookVideo f = new FacebookVideo("f", mgr, act);
		AdmobVideo a = new AdmobVideo("a", mgr, act, null);
		mgr.AddVideoAd(f);
		mgr.AddVideoAd(a);
		idle(0);
		String times = "";
		for (int i = 0; i < 4; i++) {
			mgr.ShowVideoAd();
			idle(0);
			times += a.GetShowTimes() + "" + f.GetShowTimes() + " ";
		}
		// Each entry is a's show count then f's, taken after each show: Admob first, then Facebook
		// twice once Admob reached its param of 1, then Admob again.
		assertEquals("10 11 12 22 ", times);
	}
}
