/*
 * Checks EngineUtil's file and text helpers in a Robolectric app's files folder: downloads that go
 * through a ".tmp" sibling, reading a zip entry, MD5, the two text parsers, and folder creation
 * and recursive deletion.
 */
package com.garvivik;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class EngineUtilTest {
	@Test
	public void downloadFileReplacesOnlyOnSuccess() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "d.txt");
		File tmp = new File(f + ".tmp");
		Files.writeString(f.toPath(), "old");
		// The server answers 404 for a path it lacks, so the call returns false, the old file
		// stays and no temporary file is left.
		assertFalse(EngineUtil.downloadFile("https://cdn.example/missing", f.getPath()));
		assertEquals("old", Files.readString(f.toPath()));
		assertFalse(tmp.exists());
		assertTrue(EngineUtil.downloadFile("https://cdn.example/ads_v2/redeem/WEDO1GIFT", f.getPath()));
		assertEquals("coins=1000\n", Files.readString(f.toPath()));
		assertFalse(tmp.exists());
	}

	@Test
	public void readsZipEntryOfUnknownSize() throws Exception {
		File zip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "z.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("a.txt")); // deflated, size in a data descriptor
			out.write("abc".getBytes());
		}
		assertArrayEquals("abc".getBytes(), EngineUtil.FindZipData(zip.getPath(), "a.txt"));
		assertNull(EngineUtil.FindZipData(zip.getPath(), "b.txt"));
	}

	@Test
	public void parsesAndHashes() {
		assertEquals("006f52e9102a8d3be2fe5614f42ba989", EngineUtil.GetMD5("168"));
		String s = "pic=a.png;url=market://details?id=x";
		assertEquals("a.png", EngineUtil.GetStrValue(s, "pic"));
		assertEquals("market://details?id=x", EngineUtil.GetStrValue(s, "url"));
		// Keys match whole: "pi" is only a prefix of "pic".
		assertNull(EngineUtil.GetStrValue(s, "pi"));
		// A leading byte order mark and CRLF line ends must not reach the keys or the values.
		String cfg = "\uFEFF[a]1\r\n[b]2\r\n";
		assertEquals("1", EngineUtil.GetCfgValue(cfg, "a"));
		assertEquals("2", EngineUtil.GetCfgValue(cfg, "b"));
	}

	@Test
	public void createsAndDeletesFolders() throws Exception {
		File top = new File(RuntimeEnvironment.getApplication().getFilesDir(), "t");
		File sub = new File(top, "s");
		assertTrue(EngineUtil.CreateFolder(sub.getPath()));
		// Creating a folder that already exists still returns true, and the first call also
		// created the missing parent.
		assertTrue(EngineUtil.CreateFolder(sub.getPath()));
		Files.writeString(new File(sub, "f").toPath(), "x");
		Files.writeString(new File(top, "g").toPath(), "x");
		assertTrue(EngineUtil.DeleteFolder(top.getPath()));
		assertFalse(top.exists());
		// Deleting a folder that no longer exists returns false.
		assertFalse(EngineUtil.DeleteFolder(top.getPath()));
	}
}
