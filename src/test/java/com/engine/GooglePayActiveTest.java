package com.engine;

import static java.util.stream.Collectors.*;
import static org.junit.Assert.*;

import com.garvivik.CrazyTraffic.Launch;
import com.garvivik.CrazyTraffic.Main;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;

public class GooglePayActiveTest extends AdCase {
	@Test
	public void lifecycleBackKeyAndResultsReachEveryAd() {
		List<String> calls = new ArrayList<>();
		Object ad = Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {BannerAdObj.class, FullAdObj.class, VideoAdObj.class}, (p, m, a) -> {
					calls.add(m.getName());
					return null;
				});
		mgr.AddBannerAd((BannerAdObj) ad);
		mgr.AddFullAd((FullAdObj) ad);
		mgr.AddVideoAd((VideoAdObj) ad);
		ctl.pause().stop().start().resume();
		act.onBackPressed();
		act.onActivityResult(1, 0, null);
		act.onRequestPermissionsResult(1, new String[0], new int[0]);
		ctl.destroy();
		assertEquals("{LoadAd=1, OnActivityResult=2, OnBackPress=2, OnDestroy=3, OnPause=3,"
				+ " OnRequestPermissionsResult=2, OnResume=3, OnStart=3, OnStop=3}",
				calls.stream().collect(groupingBy(s -> s, TreeMap::new, counting())).toString());
	}

	@Test
	public void placeholderLicenceKeyIsRefusedAndMainStillSetsUpItsAds() throws Exception {
		assertThrows(IllegalArgumentException.class, () -> act.InitGooglePlay("YOUR_GOOGLE_PLAY_LICENSE_KEY", true, 0, false));
		assertNull(act.billingClient);
		Main main = Launch.start();
		assertTrue(log("In-App Error").contains("Invalid license key"));
		assertEquals(2, main.admgr.loadedFullAds.size());
		assertEquals(1, main.admgr.loadedBanners.size());
		assertTrue(main.admgr.IsVideoReady());
	}
}
