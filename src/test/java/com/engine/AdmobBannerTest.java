/*
 * Follows one Admob banner through load, show, move, hide and reload.
 */
package com.engine;

import static android.widget.RelativeLayout.*;
import static org.junit.Assert.*;

import android.view.View;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;

public class AdmobBannerTest extends AdCase {
	@Test
	public void bannerLoadsShowsMovesHidesAndRetries() throws Exception {
		cfg("[admob_banner]30@unitB\n");
		AdmobBanner b = new AdmobBanner("key", mgr, act, null);
		mgr.AddBannerAd(b);
		assertSame(act.layout, b.view.getParent());
		idle(0);
		// A loaded banner maps to its config weight, here the 30 in front of @unitB.
		assertEquals(30, (int) mgr.loadedBanners.get(b));
		assertEquals(View.GONE, b.view.getVisibility());
		mgr.ShowBanner(true);
		assertEquals(View.VISIBLE, b.view.getVisibility());
		assertTrue(log("StudioAdMgr").contains("SendAnalytics Admob Banner:unitB"));
		// Expects TopAd(false, 1) to align the banner bottom and right with no top rule; -1 is
		// RelativeLayout's TRUE.
		mgr.TopAd(false, 1);
		int[] r = ((LayoutParams) b.view.getLayoutParams()).getRules();
		assertEquals("0 -1 -1", r[ALIGN_PARENT_TOP] + " " + r[ALIGN_PARENT_BOTTOM] + " " + r[ALIGN_PARENT_RIGHT]);
		// The forced failure hits the reload that follows hiding. The banner leaves loadedBanners
		// and is back after ten seconds.
		MobileAds.failNextLoad();
		mgr.ShowBanner(false);
		assertEquals(View.GONE, b.view.getVisibility());
		idle(0);
		assertNull(mgr.loadedBanners.get(b));
		idle(10);
		assertEquals(30, (int) mgr.loadedBanners.get(b));
	}
}
