/*
 * Points the shared Wedo1SDK config at an icon zip and four icon entries, then asks Load for three
 * icons. It polls the main looper every 50 ms, up to 200 times, until Load replaces mIcons. Of
 * icon0 to icon2, icon1 is skipped, so two icons load in config order. The finally block restores
 * both singletons.
 */
package com.garvivik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class Wedo1IconTest {
	@Test
	public void loadsAtMostNIconsSkippingMissingPictures() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Wedo1SDK sdk = Wedo1SDK.Share();
		Wedo1Icon icon = Wedo1Icon.Share();
		String cfg = sdk.strCfg;
		var icons = icon.mIcons;
		sdk.strCfg = "[icon_zip]https://cdn.example/ads_v2/android/icon/icons.zip\n[icon0]pic=a.png;url=u0\n"
				+ "[icon1]pic=none.png;url=u1\n[icon2]pic=c.png;url=u2\n[icon3]pic=d.png;url=u3\n";
		try {
			icon.Load(a, 3);
			for (int i = 0; i < 200 && icon.mIcons == icons; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			assertEquals(2, icon.GetCount());
			assertEquals("u0", icon.GetUrl(0));
			assertEquals("u2", icon.GetUrl(1));
			assertNotNull(icon.GetPic(1));
		} finally {
			sdk.strCfg = cfg;
			icon.mIcons = icons;
		}
	}
}
