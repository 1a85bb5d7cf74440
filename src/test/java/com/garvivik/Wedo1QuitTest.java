/*
 * Opens Wedo1SDK.Quit on a plain activity and presses the buttons of its AlertDialog: negative
 * leaves the activity running, positive finishes it. With isAd false the dialog has no custom
 * view. With isAd true its view is a row of Wedo1Icon's icons, and clicking one starts an activity
 * for that icon's link.
 */
package com.garvivik;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Wedo1QuitTest {
	Activity a = Robolectric.buildActivity(Activity.class).setup().get();

	AlertDialog quit(boolean isAd) {
		Wedo1SDK.Share().Quit(a, isAd);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void tap(AlertDialog d, int button) {
		d.getButton(button).performClick();
		// Runs the work the click posted to the main looper before the assertions check it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void yesFinishesNoKeeps() {
		tap(quit(false), BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		tap(quit(false), BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void iconsOpenTheirStoreLinks() {
		String url = "market://details?id=com.example.game0";
		var icons = Wedo1Icon.Share().mIcons;
		// A single icon makes it the row's first child, and the finally block restores the shared
		// list.
		Wedo1Icon.Share().mIcons = List.of(new Pair<>(new BitmapDrawable(), url));
		try {
			assertNull(shadowOf(quit(false)).getView());
			ViewGroup row = (ViewGroup) shadowOf(quit(true)).getView();
			row.getChildAt(0).performClick();
			Intent i = shadowOf(a).getNextStartedActivity();
			assertEquals(url, i.getDataString());
			assertNull(i.getPackage());
			PackageInfo store = new PackageInfo();
			store.packageName = "com.android.vending";
			// Once the Play Store package is installed, the link gains an encoded referrer naming
			// the app package and the campaign quit, and the intent targets that package.
			shadowOf(a.getPackageManager()).installPackage(store);
			row.getChildAt(0).performClick();
			i = shadowOf(a).getNextStartedActivity();
			assertEquals(url + "&referrer=utm_source%3DWEDO1AD%26utm_medium%3Dcom.garvivik.CrazyTraffic%26utm_campaign%3Dquit", i.getDataString());
			assertEquals("com.android.vending", i.getPackage());
		} finally {
			Wedo1Icon.Share().mIcons = icons;
		}
	}
}
