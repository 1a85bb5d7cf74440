/*
 * Follows one full-width Applovin banner with weight 40 through load, show, move, hide and reload.
 */
package com.engine;

import static android.widget.RelativeLayout.*;
import static org.junit.Assert.*;

import android.view.View;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;

public class ApplovinBannerTest extends AdCase {
	@Test
	public void fullWidthBannerLoadsShowsMovesHidesAndRetries() throws Exception {
		cfg("[applovin_banner]40@unitB\n");
		// true asks for a full-width banner, which the width check below expects to be
		// MATCH_PARENT.
		ApplovinBanner b = new ApplovinBanner("key", mgr, act, true);
		mgr.AddBannerAd(b);
		assertSame(act.layout, b.view.getParent());
		idle(0);
		assertEquals(40, (int) mgr.loadedBanners.get(b));
		mgr.ShowBanner(true);
		assertEquals(View.VISIBLE, b.view.getVisibility());
		assertTrue(log("StudioAdMgr").contains("SendAnalytics AppLovin Banner:unitB"));
		// TopAd(false, -1) is expected to align the banner bottom and left.
		mgr.TopAd(false, -1);
		LayoutParams p = (LayoutParams) b.view.getLayoutParams();
		assertEquals(LayoutParams.MATCH_PARENT, p.width);
		assertEquals("-1 -1", p.getRules()[ALIGN_PARENT_BOTTOM] + " " + p.getRules()[ALIGN_PARENT_LEFT]);
		// Fails the reload that follows hiding. The banner drops out of loadedBanners and is back
		// after ten seconds.
		AppLovinSdk.failNextLoad();
		mgr.ShowBanner(false);
		assertEquals(View.GONE, b.view.getVisibility());
		idle(0);
		assertNull(mgr.loadedBanners.get(b));
		idle(10);
		assertEquals(40, (int) mgr.loadedBanners.get(b));
	}
}
