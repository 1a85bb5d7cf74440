/*
 * Checks GooglePayActive's startup steps through Hooks, a subclass that records each agreement
 * answer and each finished permission request in got. The agreement tests start the Wedo1Agreement
 * intent that the activity asks for and click its buttons. The other tests cover permission
 * requests, lifecycle calls forwarded to ads, and the billing key check.
 */
package com.engine;

import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.INTERNET;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import static java.util.stream.Collectors.*;

import android.content.ComponentName;
import android.content.Intent;
import android.view.*;
import android.webkit.WebView;
import com.garvivik.CrazyTraffic.Launch;
import com.garvivik.*;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class GooglePayActiveTest extends AdCase {
	/**
	 * Records true or false for each agreement answer and "p" for each finished permission
	 * request, in call order.
	 */
	public static class Hooks extends GooglePayActive {
		List<Object> got = new ArrayList<>();
		@Override protected void OnAgreementAccepted(boolean b) { got.add(b); }
		@Override protected void OnPermissionRequestFinished() { got.add("p"); }
	}

	/**
	 * Built apart from AdCase's act; the agreement and permission tests use h, the rest use act.
	 */
	Hooks h = Robolectric.buildActivity(Hooks.class).setup().get();
	Wedo1Agreement s;

	String show(boolean bCN) {
		h.ShowDefaultUserAgreement(bCN);
		Intent i = shadowOf(h).getNextStartedActivity();
		assertEquals(Wedo1Agreement.class.getName(), i.getComponent().getClassName());
		s = Robolectric.buildActivity(Wedo1Agreement.class, i).setup().get();
		return page();
	}

	String page() {
		// The page comes from the WebView that is the first child of the layout two levels above
		// Agree: button, then button row, then layout.
		return shadowOf((WebView) ((ViewGroup) button("Agree").getParent().getParent()).getChildAt(0)).getLastLoadedUrl();
	}

	View button(String text) {
		return Launch.find(s.getWindow().getDecorView(), text);
	}

	@Test
	public void agreementAcceptedOnce() {
		// bCN false gives the en page and true gives the zh page.
		assertEquals(GooglePayActive.AgreementUrl + "en/index.html", show(false));
		button("Privacy").performClick();
		assertEquals(GooglePayActive.PrivacyUrl + "en/index.html", page());
		button("Agree").performClick();
		assertTrue(s.isFinishing());
		assertTrue(h.getSharedPreferences("user_pre", 0).getBoolean("wd1_user_agreement", false));
		// Once the answer is stored, asking again starts no screen but still reports true, and
		// ShowUserAgreement returns false.
		h.ShowDefaultUserAgreement(false);
		assertNull(shadowOf(h).getNextStartedActivity());
		assertFalse(Wedo1SDK.Share().ShowUserAgreement(h, "", "", null));
		assertEquals(List.of(true, true), h.got);
	}

	@Test
	public void agreementRefused() {
		assertEquals(GooglePayActive.AgreementUrl + "zh/index.html", show(true));
		button("Disagree").performClick();
		assertTrue(s.isFinishing());
		show(false);
		// Back counts as a refusal, just as Disagree does.
		s.onBackPressed();
		assertTrue(s.isFinishing());
		assertEquals(List.of(false, false), h.got);
	}

	@Test
	public void agreementThatCannotStartIsRefused() {
		// checkActivities makes a start fail when no activity resolves, so removing Wedo1Agreement
		// makes the start fail, and that failure is reported as false.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(h.getPackageManager()).removeActivity(new ComponentName(h, Wedo1Agreement.class));
		h.ShowDefaultUserAgreement(false);
		assertEquals(List.of(false), h.got);
	}

	@Test
	public void asksOnlyForMissingPermissions() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(INTERNET);
		String[] both = {INTERNET, ACCESS_WIFI_STATE};
		h.RequestPermission(both);
		PermissionsRequest r = shadowOf(h).getLastRequestedPermission();
		// INTERNET is already granted, so only ACCESS_WIFI_STATE is asked for.
		assertArrayEquals(new String[] {ACCESS_WIFI_STATE}, r.requestedPermissions);
		// A result with a different request code is ignored.
		h.onRequestPermissionsResult(r.requestCode + 1, r.requestedPermissions, new int[] {0});
		assertTrue(h.got.isEmpty());
		h.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {0});
		assertEquals(List.of("p"), h.got);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_WIFI_STATE);
		// With both permissions granted, no new request is made and completion is reported at
		// once.
		h.RequestPermission(both);
		assertSame(r, shadowOf(h).getLastRequestedPermission());
		assertEquals(List.of("p", "p"), h.got);
	}

	@Test
	public void lifecycleBackKeyAndResultsReachEveryAd() {
		List<String> calls = new ArrayList<>();
		// The proxy implements all three ad interfaces and records every method called on it,
		// whichever kind it was added as.
		Object ad = Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {BannerAdObj.class, FullAdObj.class, VideoAdObj.class}, (p, m, a) -> {
					calls.add(m.getName());
					return null;
				});
		mgr.AddBannerAd((BannerAdObj) ad);
		mgr.AddFullAd((FullAdObj) ad);
		mgr.AddVideoAd((VideoAdObj) ad);
		// setup() ran before the ads were added, so only this chain's pause, stop, start and
		// resume are counted.
		ctl.pause().stop().start().resume();
		act.onBackPressed();
		act.onActivityResult(1, 0, null);
		act.onRequestPermissionsResult(1, new String[0], new int[0]);
		ctl.destroy();
		// Three counts mean a call reached all three ad kinds and two mean it reached two; LoadAd
		// is called once in all.
		assertEquals("{LoadAd=1, OnActivityResult=2, OnBackPress=2, OnDestroy=3, OnPause=3,"
				+ " OnRequestPermissionsResult=2, OnResume=3, OnStart=3, OnStop=3}",
				calls.stream().collect(groupingBy(s -> s, TreeMap::new, counting())).toString());
	}

	@Test
	public void placeholderLicenceKeyIsRefused() {
		// The key string shown is rejected with IllegalArgumentException, and no billing client is
		// made.
		assertThrows(IllegalArgumentException.class, () -> act.InitGooglePlay("YOUR_GOOGLE_PLAY_LICENSE_KEY", true, 0, false));
		assertNull(act.billingClient);
	}
}
