/*
 * Drives a Wedo1 full-screen ad through the AdMgr of a launched Main. Showing it hides the banner,
 * counts the show and logs an analytics event. Clicking the view beside the X opens the configured
 * store link and closes the dialog, and after the looper idles, a reloaded ad shows again. If
 * Wedo1Icon's mIcons is empty while a Wedo1Full is built, its load reports a failed finish, and
 * ten seconds later that ad is in loadedFullAds.
 */
package com.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.garvivik.CrazyTraffic.Launch;
import com.garvivik.CrazyTraffic.Main;
import com.garvivik.Wedo1Icon;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class Wedo1FullTest extends AdCase {
	@Test
	public void shownFirstOpensItsLinkClosesAndRetriesWithoutIcons() throws Exception {
		Main main = Launch.start();
		AdMgr m = main.admgr;
		m.ShowBanner(true);
		m.ShowFullAd();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertNull(m.shownBanner);
		assertEquals(1, m.fullAdShowTimes);
		assertTrue(log("StudioAdMgr").contains("SendAnalytics Wedo1:google.CrazyTraffic"));
		View close = Launch.find(d.getWindow().getDecorView(), "X");
		((ViewGroup) close.getParent()).getChildAt(0).performClick();
		assertEquals("market://details?id=com.example.game0", shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(d.isShowing());
		idle(0);
		m.ShowFullAd(); // reloaded, and still before AppLovin
		d = ShadowDialog.getLatestDialog();
		Launch.find(d.getWindow().getDecorView(), "X").performClick();
		assertFalse(d.isShowing());
		assertEquals(2, m.fullAdShowTimes);
		// without icons the load fails, and is retried 10 s later
		Field f = Wedo1Icon.class.getDeclaredField("mIcons");
		f.setAccessible(true);
		Object icons = f.get(Wedo1Icon.Share());
		f.set(Wedo1Icon.Share(), new ArrayList<>());
		Wedo1Full ad = new Wedo1Full(m, main, "p", true, false, false);
		f.set(Wedo1Icon.Share(), icons);
		assertTrue(log("StudioAdMgr").contains("onFullAdFinish Wedo1Full false 2"));
		idle(10);
		assertTrue(m.loadedFullAds.containsKey(ad));
	}
}
