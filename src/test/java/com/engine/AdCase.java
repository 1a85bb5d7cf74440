package com.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvivik.CrazyTraffic.Main;
import com.garvivik.EngineUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Shared steps of the ad tests: an activity with its AdMgr, the Wedo1 config, the main looper, the log. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdCase {
	ActivityController<GooglePayActive> ctl = Robolectric.buildActivity(GooglePayActive.class).setup();
	GooglePayActive act = ctl.get();
	AdMgr mgr = act.admgr;

	static {
		try {
			Class.forName(Main.class.getName()); // its static block loads the game library, which gets the rewards
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	void cfg(String lines) throws Exception {
		Files.write(new File(EngineUtil.GetFilePath(act), "wedo1adcfg.txt").toPath(), lines.getBytes());
	}

	/** Runs the main looper's work due within the next seconds. */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Shows the loaded full ad over a shown banner: the banner hides, the show is counted and its event sent. */
	void showOverBanner(String event) {
		mgr.AddBannerAd(new AdmobBanner("b", mgr, act, null));
		idle(0);
		mgr.ShowBanner(true);
		assertNotNull(mgr.shownBanner);
		mgr.ShowFullAd();
		idle(0);
		assertNull(mgr.shownBanner);
		assertEquals(1, mgr.fullAdShowTimes);
		assertTrue(log("StudioAdMgr").contains("SendAnalytics " + event));
	}

	static String log(String tag) {
		return ShadowLog.getLogsForTag(tag).toString();
	}
}
