/*
 * Runs Main's whole launch through Launch.start and checks where it ends. The agreement is stored,
 * one "In-App Error" entry is logged, the ad config file is present, and Wedo1Icon holds four
 * icons. The ads are set up from that config: two full ads, an Applovin banner and a ready
 * AppLovin video.
 */
package com.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvivik.EngineUtil;
import com.garvivik.Wedo1Icon;
import com.garvivik.Wedo1SDK;
import com.garvivik.CrazyTraffic.Launch;
import com.garvivik.CrazyTraffic.Main;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

	@Test
	public void mainStartsThroughAgreementPermissionsBillingAndWedo1ToItsAds() throws Exception {
		// A start of its own: earlier tests may have initialized the shared Wedo1 singletons.
		for (Class<?> c : Arrays.asList(Wedo1SDK.class, Wedo1Icon.class)) {
			// Clearing each static instance field makes Share() build fresh singletons.
			java.lang.reflect.Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Main main = Launch.start();

		assertTrue(main.getSharedPreferences("user_pre", 0).getBoolean("wd1_user_agreement", false));
		assertEquals(1, ShadowLog.getLogsForTag("In-App Error").size());
		assertTrue(new File(EngineUtil.GetFilePath(main), "wedo1adcfg.txt").exists());
		assertEquals(4, Wedo1Icon.Share().GetCount());
		AdMgr admgr = main.admgr;
		Map<Class<?>, Integer> fullAds = new HashMap<>();
		admgr.loadedFullAds.forEach((ad, index) -> fullAds.put(ad.getClass(), index));
		// Full ads map to their config index: Wedo1Full 0 and AppLovin 1.
		assertEquals(Map.of(Wedo1Full.class, 0, AppLovin.class, 1), fullAds);
		assertTrue(admgr.loadedBanners.keySet().iterator().next() instanceof ApplovinBanner);
		assertTrue(admgr.videoAds.get(0) instanceof AppLovinVideo && admgr.IsVideoReady());
	}
}
