/*
 * Loads icons on a background thread. The config's icon_zip archive is downloaded into the app's
 * files folder, and each numbered icon entry names a picture inside that zip and a link. The
 * finished list replaces mIcons in one assignment, so readers such as Wedo1Quit see either the old
 * list or the complete new one, never a half-built list. GetCount, GetPic and GetUrl read that
 * list by index.
 */
package com.garvivik;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Wedo1Icon 
{
	static Wedo1Icon instance;
	
	/**
	 * Picture and store link of each loaded icon. Replaced as a whole by each Load.
	 */
	volatile List<Pair<BitmapDrawable,String>> mIcons = new ArrayList<Pair<BitmapDrawable,String>>();
	
	public static Wedo1Icon Share()
	{
		// Lazily created singleton; every caller shares one icon list.
		if (instance != null) return instance;
		instance = new Wedo1Icon();
		return instance;
	}
	
	/**
	 * Needs the Wedo1SDK config: without [icon_zip] nothing is loaded.
	 */
	public void Load(final Activity activity,final int nCount)
	{
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				String strZipUrl = Wedo1SDK.Share().GetCfg("icon_zip");
				if (null == strZipUrl) return;
				String strFolder = EngineUtil.GetFilePath(activity) + File.separator + "wedo1icon";
				EngineUtil.CreateFolder(strFolder);
				// Named by the URL's MD5, so a zip already downloaded is used again.
				String strZipPath = strFolder + File.separator + EngineUtil.GetMD5(strZipUrl) + ".zip";
				// Downloads only when the file is missing. A failed download is logged when
				// logging is on and leaves mIcons unchanged.
				if (!new File(strZipPath).exists() && !EngineUtil.downloadFile(strZipUrl, strZipPath))
				{
					if (Wedo1SDK.Share().mLogFlag)
					{
						Log.e(Wedo1SDK.LOG_TAG,"图标下载失败 " + strZipUrl);
					}
					return;
				}
				List<Pair<BitmapDrawable,String>> icons = new ArrayList<Pair<BitmapDrawable,String>>();
				// Stops at nCount, at Wedo1SDK.MAX_COUNT or at the first missing icon<i> entry,
				// whichever comes first; an entry whose picture is not in the zip is skipped. For
				// example, nCount 5 with only icon0 to icon2 set gives at most three icons.
				for (int i = 0;i < nCount && i < Wedo1SDK.MAX_COUNT;i++)
				{
					String strIcon = Wedo1SDK.Share().GetCfg("icon" + i);
					if (null == strIcon) break;
					String strPic = EngineUtil.GetStrValue(strIcon, "pic");
					String strUrl = EngineUtil.GetStrValue(strIcon, "url");
					BitmapDrawable pic = EngineUtil.FindZipPic(strZipPath, strPic);
					if (null == pic) continue;
					icons.add(new Pair<BitmapDrawable,String>(pic, strUrl));
					if (Wedo1SDK.Share().mLogFlag)
					{
						Log.i(Wedo1SDK.LOG_TAG,"图标加载完成 icon" + i + " " + strPic + " " + strUrl);
					}
				}
				mIcons = icons;
			}
		}).start();
	}
	
	/**
	 * Returns 0 until a Load finishes, because mIcons starts as an empty list.
	 */
	public int GetCount()
	{
		return mIcons.size();
	}
	
	public BitmapDrawable GetPic(int i)
	{
		return mIcons.get(i).first;
	}
	
	public String GetUrl(int i)
	{
		return mIcons.get(i).second;
	}
}
