/*
 * Checks the more-games web screen reached through Wedo1SDK.ShowMoreGames: which page it loads for
 * a given locale and store state, and how its WebViewClient handles links. Market links start a
 * view intent at once, other web links start one a little later, and a close: link finishes the
 * screen.
 */
package com.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.*;
import com.garvivik.Wedo1SDK;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class EngineMoreGamesTest {
	static final String SITE = "http://m.gamestudio.example/android/moregames/";

	static WebView web(Intent i) {
		EngineMoreGames m = Robolectric.buildActivity(EngineMoreGames.class, i).setup().get();
		// The content frame's first child is the screen's root layout, and the WebView is that
		// layout's second child.
		return (WebView) ((ViewGroup) ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
	}

	@Test
	public void opensAndFollowsLinks() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Wedo1SDK.Share().Init(a, null, "more", false);
		Wedo1SDK.Share().ShowMoreGames();
		shadowOf(Looper.getMainLooper()).idle();
		WebView w = web(shadowOf(a).getNextStartedActivity());
		EngineMoreGames m = (EngineMoreGames) w.getContext();
		// No store package is installed here, so the English market page is expected.
		assertEquals(SITE + "en/market/index.html", shadowOf(w).getLastLoadedUrl());
		WebViewClient c = shadowOf(w).getWebViewClient();
		c.shouldOverrideUrlLoading(w, "market://details?id=g");
		assertEquals("market://details?id=g", shadowOf(m).getNextStartedActivity().getDataString());
		c.shouldOverrideUrlLoading(w, "http://x.example/");
		Intent i = null;
		// The web link's intent arrives later, so this polls up to 200 times at 50 ms, ten seconds
		// in all.
		for (int n = 0; n < 200 && i == null; n++) {
			Thread.sleep(50);
			i = shadowOf(m).getNextStartedActivity();
		}
		assertEquals("http://x.example/", i.getDataString());
		assertFalse(m.isFinishing());
		c.shouldOverrideUrlLoading(w, "close:");
		assertTrue(m.isFinishing());
	}

	@Test
	public void pageByLocaleAndStore() {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		Locale l = Locale.getDefault();
		Locale.setDefault(Locale.CHINA);
		try {
			assertEquals(SITE + "zh/market/index.html", shadowOf(web(null)).getLastLoadedUrl());
			// Installing com.android.vending removes the market/ part from the page path.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
			assertEquals(SITE + "zh/index.html", shadowOf(web(null)).getLastLoadedUrl());
		} finally {
			// The locale is restored before the last check, which then expects the English page
			// with the store still installed.
			Locale.setDefault(l);
		}
		assertEquals(SITE + "en/index.html", shadowOf(web(null)).getLastLoadedUrl());
	}
}
