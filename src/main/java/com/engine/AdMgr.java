/*
 * Central ad coordinator: ad wrappers register here and report each load result back through the
 * onXxxFinish callbacks, and the game asks it to show a banner, full-screen or video ad. Banners
 * and full ads that loaded are kept in ordered maps (banner weight, full-ad index), and the Show
 * methods choose from these maps. Videos are not tracked that way; ShowVideoAd polls each one for
 * readiness instead. Activity lifecycle and result events fan out to every registered ad.
 */
package com.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.garvivik.EngineUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

//***************广告管理*******************
public class AdMgr {

	/**
	 * Activity handed to each banner's LoadAd; layout is the container banners add their views
	 * into.
	 */
	Activity context;
	ViewGroup layout;
	/**
	 * Public counter that full-ad wrappers raise each time one is displayed; nothing in this class
	 * reads it.
	 */
	public int fullAdShowTimes = 0;
	/**
	 * Next index handed out by GetFullAdIdCounter; the full and video counters are separate, so
	 * both start at 0.
	 */
	int fullAdIdCounter = 0;
	int videoAdIdCounter = 0;
	/**
	 * Used only by ShowBanner for the weighted pick.
	 */
	Random random = new Random();

	/**
	 * Every ad ever registered, used for lifecycle fan-out; unlike the loaded maps, entries here
	 * are never removed.
	 */
	ArrayList<BannerAdObj> bannerAds = new ArrayList<BannerAdObj>();
	ArrayList<FullAdObj> fullAds = new ArrayList<FullAdObj>();
	ArrayList<VideoAdObj> videoAds = new ArrayList<VideoAdObj>();
	// 已加载的广告：广告条记权重，全屏广告记序号
	Map<BannerAdObj, Integer> loadedBanners = new LinkedHashMap<BannerAdObj, Integer>();
	Map<FullAdObj, Integer> loadedFullAds = new LinkedHashMap<FullAdObj, Integer>();
	/**
	 * Banner currently on screen, or null; ShowBanner will not pick another while it is set, and
	 * hideAd clears it.
	 */
	BannerAdObj shownBanner = null;

	String m_logTag = "StudioAdMgr";

	public AdMgr(Activity context, ViewGroup layout)
	{
		this.context = context;
		this.layout = layout;
	}

	public void AddBannerAd(BannerAdObj ad)
	{
		// Banners start loading as soon as they are added; the null argument means no game view is
		// passed to the banner.
		bannerAds.add(ad);
		ad.LoadAd(context, layout, null);
	}

	public void AddFullAd(FullAdObj ad)
	{
		// Full ads are not loaded here; each wrapper starts its own load and reports through
		// onFullAdFinish.
		fullAds.add(ad);
	}

	public void AddVideoAd(VideoAdObj ad)
	{
		videoAds.add(ad);
	}

	public int GetFullAdIdCounter()
	{
		// Post-increment: the first call returns 0, the next 1, and so on.
		return fullAdIdCounter++;
	}

	public int GetVideoAdIdCounter()
	{
		return videoAdIdCounter++;
	}

	/**
	 * Value of the "[key]" line in the Wedo1 config last downloaded, or null.
	 */
	public String GetCfgString(String strKey, Context context)
	{
		try {
			// The file is read from disk on every call, so a newly downloaded config takes effect
			// on the next lookup.
			File file = new File(EngineUtil.GetFilePath(context) + File.separator + "wedo1adcfg.txt");
			if (!file.exists()) return null;
			// Brackets are stripped before lookup, so "[applovin_full]" is looked up as
			// "applovin_full". A key shorter than 2 characters makes substring throw, which the
			// catch turns into null.
			return EngineUtil.GetCfgValue(new String(Files.readAllBytes(file.toPath())), strKey.substring(1, strKey.length() - 1));
		} catch (Exception e) {
			Log.e(m_logTag, "GetCfgString " + strKey + ": " + e);
		}
		return null;
	}

	public void SendAnalytics(String s)
	{
		Log.i(m_logTag, "SendAnalytics " + s);
	}

	public void onBannerAdFinish(BannerAdObj ad, boolean success, int weight)
	{
		Log.i(m_logTag, "onBannerAdFinish " + ad.getClass().getSimpleName() + " " + success + " " + weight);
		if (success) {
			// A put on an ad already present only updates its weight and keeps its place in
			// iteration order; a failure removes it, so a later success re-adds it at the end.
			loadedBanners.put(ad, weight);
		} else {
			loadedBanners.remove(ad);
		}
	}

	public void onFullAdFinish(FullAdObj ad, boolean success, int index)
	{
		Log.i(m_logTag, "onFullAdFinish " + ad.getClass().getSimpleName() + " " + success + " " + index);
		if (success) {
			loadedFullAds.put(ad, index);
		} else {
			loadedFullAds.remove(ad);
		}
	}

	public void onVideoAdFinish(VideoAdObj ad, boolean success, int index)
	{
		// Only logs: video availability is polled through IsVideoReady rather than tracked here.
		Log.i(m_logTag, "onVideoAdFinish " + ad.getClass().getSimpleName() + " " + success + " " + index);
	}

	public void onVideoAdCompleted(VideoAdObj ad, boolean success)
	{
		// Passes the reward result on to native game code.
		GooglePayActive.nativeVideoAdCompleted(success);
	}

	/**
	 * Shows the loaded full ad with the lowest index that is not showing.
	 */
	public void ShowFullAd()
	{
		FullAdObj best = null;
		for (Map.Entry<FullAdObj, Integer> entry : loadedFullAds.entrySet()) {
			// Strict < keeps the earlier entry on a tie. Example: loaded indexes 2 and 0, neither
			// showing, so index 0 is shown.
			if (!entry.getKey().IsShow() && (best == null || entry.getValue() < loadedFullAds.get(best))) {
				best = entry.getKey();
			}
		}
		if (best == null) {
			Log.e(m_logTag, "no full ad loaded");
			return;
		}
		// 显示后需重新加载，加载完成会再次上报
		loadedFullAds.remove(best);
		best.Show(true);
	}

	/**
	 * Shows one loaded banner picked at random by weight, or hides the shown one.
	 */
	public void ShowBanner(boolean show)
	{
		if (!show) {
			hideAd();
			return;
		}
		// A banner already on screen stays; call ShowBanner(false) first to get a new random pick.
		if (shownBanner != null) return;
		int total = 0;
		for (int weight : loadedBanners.values()) {
			total += weight;
		}
		// With no loaded banners, or all weights 0, nothing is shown.
		if (total <= 0) return;
		int seed = random.nextInt(total);
		for (Map.Entry<BannerAdObj, Integer> entry : loadedBanners.entrySet()) {
			// Example: weights A=50 and B=30 give total 80; seed 62 leaves 12 after A and -18
			// after B, so B is shown, while seeds 0 to 49 pick A. A weight-0 banner can never be
			// picked.
			seed -= entry.getValue();
			if (seed < 0) {
				shownBanner = entry.getKey();
				shownBanner.Show(true);
				return;
			}
		}
	}

	public void hideAd()
	{
		if (shownBanner != null) {
			// Full-ad wrappers call hideAd when they display, to take the banner down.
			shownBanner.Show(false);
			shownBanner = null;
		}
	}

	public void TopAd(boolean topAd, int align)
	{
		// Forwarded to every registered banner, loaded or not.
		for (BannerAdObj ad : bannerAds) {
			ad.TopAd(topAd, align);
		}
	}

	/**
	 * Shows the ready video with the lowest index still under its show times, else the lowest
	 * ready one.
	 */
	public void ShowVideoAd()
	{
		VideoAdObj best = null;
		VideoAdObj first = null;
		for (VideoAdObj ad : videoAds) {
			if (!ad.IsVideoReady()) continue;
			if (first == null || ad.GetIndex() < first.GetIndex()) first = ad;
			// Example: index 0 has been shown 2 times with param 2, and index 1 has been shown 0
			// times, so best is index 1. If every ready video has reached its param, first (the
			// lowest ready index) is shown anyway.
			if (ad.GetShowTimes() < ad.GetShowTimesParam() && (best == null || ad.GetIndex() < best.GetIndex())) best = ad;
		}
		if (best == null) best = first;
		if (best == null) {
			Log.e(m_logTag, "no video ad ready");
			return;
		}
		best.ShowVideo();
	}

	public boolean IsVideoReady()
	{
		for (VideoAdObj ad : videoAds) {
			// True as soon as any one registered video is ready.
			if (ad.IsVideoReady()) return true;
		}
		return false;
	}

	public void OnPause()
	{
		// Each lifecycle event goes to banners first, then full ads, then videos.
		for (BannerAdObj ad : bannerAds) ad.OnPause();
		for (FullAdObj ad : fullAds) ad.OnPause();
		for (VideoAdObj ad : videoAds) ad.OnPause();
	}

	public void OnResume()
	{
		for (BannerAdObj ad : bannerAds) ad.OnResume();
		for (FullAdObj ad : fullAds) ad.OnResume();
		for (VideoAdObj ad : videoAds) ad.OnResume();
	}

	public void OnStart()
	{
		for (BannerAdObj ad : bannerAds) ad.OnStart();
		for (FullAdObj ad : fullAds) ad.OnStart();
		for (VideoAdObj ad : videoAds) ad.OnStart();
	}

	public void OnStop()
	{
		for (BannerAdObj ad : bannerAds) ad.OnStop();
		for (FullAdObj ad : fullAds) ad.OnStop();
		for (VideoAdObj ad : videoAds) ad.OnStop();
	}

	public void OnDestroy()
	{
		for (BannerAdObj ad : bannerAds) ad.OnDestroy();
		for (FullAdObj ad : fullAds) ad.OnDestroy();
		for (VideoAdObj ad : videoAds) ad.OnDestroy();
	}

	public void OnBackPress()
	{
		// Banners get no back-press, activity-result or permission events, because BannerAdObj
		// declares no such methods.
		for (FullAdObj ad : fullAds) ad.OnBackPress();
		for (VideoAdObj ad : videoAds) ad.OnBackPress();
	}

	public void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (FullAdObj ad : fullAds) ad.OnActivityResult(requestCode, resultCode, data);
		for (VideoAdObj ad : videoAds) ad.OnActivityResult(requestCode, resultCode, data);
	}

	public void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		for (FullAdObj ad : fullAds) ad.OnRequestPermissionsResult(requestCode, permissions, grantResults);
		for (VideoAdObj ad : videoAds) ad.OnRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
