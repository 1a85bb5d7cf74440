/*
 * Checks that Wedo1SDK.Init fetches wedo1adcfg.txt into the app's file path and calls back on the
 * main looper. A repeat Init while the file exists gives no callback within a second. After the
 * file is deleted, an unknown name reports a failure each time and leaves no file, and the known
 * name downloads it again.
 */
package com.garvivik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import java.io.File;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class Wedo1SDKTest {
	List<String> calls = new ArrayList<>();

	void init(Activity a, String name, int ms) throws Exception {
		int n = calls.size() + 1;
		// Each entry is the ok flag, the text and whether the callback ran on the main looper, so
		// "truetrue" means success with empty text.
		Wedo1SDK.Share().Init(a, (ok, s) -> calls.add(ok + s + (Looper.myLooper() == Looper.getMainLooper())), name, false);
		for (int i = 0; i < ms / 50 && calls.size() < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void initDownloadsConfigOnce() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		File cfg = new File(EngineUtil.GetFilePath(a), "wedo1adcfg.txt");
		Wedo1SDK.Share().isInit = false; // as in a new process
		init(a, "google.CrazyTraffic", 10000);
		assertEquals(List.of("truetrue"), calls);
		assertTrue(cfg.exists());
		assertEquals("pic=b.png;url=market://details?id=com.example.game1", Wedo1SDK.Share().GetCfg("icon1"));
		init(a, "google.CrazyTraffic", 1000);
		assertEquals(1, calls.size());
		cfg.delete();
		init(a, "no.such", 10000);
		assertEquals("false下载SDK配置失败true", calls.get(1));
		assertFalse(cfg.exists());
		init(a, "no.such", 10000);
		assertEquals(3, calls.size());
		init(a, "google.CrazyTraffic", 10000);
		assertEquals(4, calls.size());
		assertTrue(cfg.exists());
	}
}
