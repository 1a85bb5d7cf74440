// The host's part of a start (Android itself is not here; Robolectric stands in for it): starts Main
// as Android starts a launcher activity, grants the install-time permissions, taps Agree on the
// agreement screen as the user would, then runs the main looper until the Wedo1 config and icons
// have arrived (bounded wait) and prints the app's log. Run: mvn -B test -Dtest=Launch
package com.garvivik.CrazyTraffic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvivik.Wedo1Agreement;
import com.garvivik.Wedo1Icon;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		start();
	}

	/** Starts Main through the agreement and waits for its config and icons; returns Main. */
	public static Main start() throws InterruptedException {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
		Intent agreement = shadowOf(main).getNextStartedActivity();
		if (agreement != null) {
			Activity screen = Robolectric.buildActivity(Wedo1Agreement.class, agreement).setup().get();
			find(screen.getWindow().getDecorView(), "Agree").performClick();
		}
		for (int i = 0; i < 300 && Wedo1Icon.Share().GetCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		// Wedo1Full retries its load 10 s after a start without icons.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		return main;
	}

	/** The view showing the given text under root, or null. */
	public static View find(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
