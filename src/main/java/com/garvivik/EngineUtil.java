/*
 * Static helpers for the SDK: locating app storage, reading values from two plain-text config
 * formats, pulling entries out of zip archives, creating and recursively deleting folders, MD5 hex
 * hashing, downloading a URL to a file, and opening a link in the store app or a browser. The
 * methods share no state apart from the TempFileSize constant. Most of them swallow exceptions and
 * signal failure through a null or false result, so callers must check the return value.
 */
package com.garvivik;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class EngineUtil 
{
	/**
	 * Chunk size in bytes (30720) that downloadFile reads the HTTP response in.
	 */
	public static final int TempFileSize = 1024 * 30;
	/**
	 * Uses the app-specific external files directory, and falls back to internal storage when
	 * getExternalFilesDir returns null or throws.
	 */
	public static String GetFilePath(Context context)
	{
		try
		{
			return context.getExternalFilesDir(null).getAbsolutePath();
		}
		catch (Exception e) 
		{		
		}
		
		return context.getFilesDir().getAbsolutePath();
	}
	
	/**
	 * Reads a line-based config where each line is "[key]value": key "ad" in "[x]1\n[ad]on" gives
	 * "on". The first matching line wins. Null comes back for a missing key, for null or empty
	 * text, or on any exception.
	 */
	public static String GetCfgValue(String strCfg,String strKey)
	{
		try
		{
			if (null != strCfg && !strCfg.isEmpty())
			{
				// Removing carriage returns keeps a Windows line ending from leaving a trailing \r
				// on the returned value.
				strCfg = strCfg.replaceAll("\r", "");
				// If the default-charset bytes start with these three values, the first character
				// is dropped so that the first key can still match. Text shorter than three bytes
				// throws here and ends in the null return.
				if ((strCfg.getBytes()[0] == -17) && (strCfg.getBytes()[1] == -69) && (strCfg.getBytes()[2] == -65)) 
				{
					strCfg = strCfg.substring(1);
				}
				String[] cfgs = strCfg.split("\n");
				String strCfgKey = "[" + strKey + "]";
				for (int i = 0;i < cfgs.length;i++)
				{
					if (cfgs[i].startsWith(strCfgKey))
					{
						return cfgs[i].substring(strCfgKey.length());
					}
				}
			}	
		}
		catch (Exception e) 
		{			
		}	
		return null;
	}
	
	/**
	 * Same lookup for a "key=value;key=value" string: key "b" in "a=1;b=2" gives "2". Because the
	 * prefix includes "=", key "b" does not match "bb=3".
	 */
	public static String GetStrValue(String strCfg,String strKey)
	{
		try
		{
			if (null != strCfg && !strCfg.isEmpty())
			{
				String[] cfgs = strCfg.split(";");
				String strCfgKey = strKey + "=";
				for (int i = 0;i < cfgs.length;i++)
				{
					if (cfgs[i].startsWith(strCfgKey))
					{
						return cfgs[i].substring(strCfgKey.length());
					}
				}
			}	
		}
		catch (Exception e) 
		{			
		}	
		return null;
	}
	
	/**
	 * Finds the entry by random access and decodes it before the try block closes the ZipFile.
	 * Returns null if the entry is absent or decoding fails.
	 */
	static BitmapDrawable FindZipPic(String strZipName,String strPicName)
	{
		try (ZipFile zipFile = new ZipFile(strZipName))
		{
			ZipEntry entry = zipFile.getEntry(strPicName);
			if (null == entry) return null;
			return new BitmapDrawable(zipFile.getInputStream(entry));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Scans the entries in order until a name equals strFileName, then reads that entry's bytes.
	 * Returns null when no entry matches or on any error.
	 */
	static byte[] FindZipData(String strZipName,String strFileName)
	{
		try (ZipInputStream zipStream = new ZipInputStream(new FileInputStream(strZipName)))
		{
			ZipEntry entry = zipStream.getNextEntry();
			while (null != entry)
			{
				if (entry.getName().contentEquals(strFileName)) break;
				entry = zipStream.getNextEntry();
			}
			if (null != entry)
			{
				int nSize = (int)entry.getSize();	
				if (nSize < 0)
				{
					// Stored with a data descriptor: the size is known only once the entry is read.
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int nLength;
					while ((nLength = zipStream.read(buffer)) != -1) out.write(buffer, 0, nLength);
					return out.toByteArray();
				}
				// With a known size, at most nSize bytes are copied. For 2500 bytes the reads
				// deliver 1024, 1024 and 452. If the stream ends early, the rest of the array
				// stays zero.
				byte[] fileBuffer = new byte[nSize];
				byte[] buffer = new byte[1024];
				int nLength = 0;
				int nCounter = 0;
				while(((nLength = zipStream.read(buffer)) != -1 && nCounter < nSize)) 
				{
					for (int i = 0;i < nLength && nCounter < nSize;i++,nCounter++)
					{
						fileBuffer[nCounter] = buffer[i];
					}
				}
				zipStream.closeEntry();
				zipStream.close();
				return fileBuffer;
			}
		}
		catch (Exception e) 
		{
			Log.e("error", strZipName + " " + strFileName);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Uses the same sequential scan as FindZipData but reads no data. Returns true only when an
	 * entry with that exact name exists.
	 */
	static boolean ExistZipData(String strZipName,String strFileName)
	{
		try (ZipInputStream zipStream = new ZipInputStream(new FileInputStream(strZipName)))
		{
			ZipEntry entry = zipStream.getNextEntry();
			while (null != entry)
			{
				if (entry.getName().contentEquals(strFileName)) break;
				entry = zipStream.getNextEntry();
			}
			return null != entry;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns true when the path already exists, without calling mkdirs, or when mkdirs creates it
	 * along with any missing parents.
	 */
	public static boolean CreateFolder(String responDir)
	{
		File dirFile = new File(responDir);
		
		if (!dirFile.exists()) //如果文件夹不存在  
		{       
			if (dirFile.mkdirs()) //新建文件夹  
			{  
				return true;
			}
			else  
			{
				return false;
			}
		}	
		
		return true;
	}
	
	/**
	 * Deletes depth-first: files first, subfolders by recursion, and the folder itself only if
	 * every child was removed. Returns false for a path that does not exist, or when any child
	 * survives, in which case the partly emptied folder is left in place.
	 */
	public static boolean DeleteFolder(String filePath)
	{
		try
		{
			boolean flag = false;
			
			File file = new File(filePath);
			
			if (file.exists()) //判断是否待删除目录是否存在  
			{
				flag = true;
				File[] files = file.listFiles();
				if (files != null)  
				{  
					for (File each : files)  
					{  
						if (each.isDirectory()) //判断是否文件夹  
						{  
							if (!DeleteFolder (each.getPath())) //调用删除文件夹函数  
							{
								flag = false;
							}
						}  
						else  
						{  
							if (!each.delete())  
							{  
								flag = false;
							}  
						}  
					}  
				}  
			}
			
			if (flag) //文件删除完之后，再删除文件夹  
			{  
				file.delete();  
			}  
			
			return flag;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Hashes the default-charset bytes of str and returns lowercase hex.
	 */
	public static String GetMD5(String str)
	{
		byte[] digest;
		
		try 
		{
			digest = MessageDigest.getInstance("md5").digest(str.getBytes());
		}
		catch (Exception e) 
		{
			throw new RuntimeException("没有这个md5算法！");
		}
		String strHash = new BigInteger(1,digest).toString(16);
		//BigInteger会把0省略掉，需补全至32位  
		while (strHash.length() < 32){  
			strHash="0"+strHash;  
		} 
		return strHash;
	}
	
	/**
	 * Streams the GET response into the path plus ".tmp". Only after the whole body is written
	 * does it delete any existing target and rename the temp file onto it, so a failed download
	 * leaves the old file in place. On an exception the temp file is removed and false is
	 * returned.
	 */
	public static boolean downloadFile(String strUrl,String strFileFullPath)
	{
		try 
		{
			File file = new File(strFileFullPath + ".tmp");
			if (file.exists())
			{
				file.delete();
			}
			OutputStream ous = new FileOutputStream(file);
			URL url = new URL(strUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "Mozilla/5.0");
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true); 
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded"); 
			conn.setRequestProperty("Content-Length","0");
			conn.connect();
			InputStream is = conn.getInputStream();
			byte[] buffer = new byte[TempFileSize];
			while(true)
			{
				int nLen = is.read(buffer, 0, TempFileSize);
				if (nLen == -1) break;
				ous.write(buffer,0,nLen);
			}
			is.close();
			ous.close();
			conn.disconnect();
			
			File destFile = new File(strFileFullPath);
			if (destFile.exists())
			{
				destFile.delete();
			}
			return file.renameTo(destFile);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			File file = new File(strFileFullPath + ".tmp");
			file.delete();
		}
		return false;
	}
	
	
	public static void OpenAppUrl(Context context,String strUrl,String strCampaign)
	{
		try
		{
			Intent intent = null;
			//判断是否市场地址
			if ((strUrl.startsWith("market://") || strUrl.startsWith("https://play.google.com")))
	        {
	            List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);  
	            for(int i = 0;i<pinfo.size();i++)
	            {  
	                if(pinfo.get(i).packageName.equals("com.android.vending"))
	                {  
	                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl + GenCampaignParam(context,strCampaign)));
	                    intent.setPackage("com.android.vending");
	                    break;
	                }  
	            }
	        }
			if (null == intent)
			{
				intent = new Intent(Intent.ACTION_VIEW,Uri.parse(strUrl));
			}
			// Needed because context may not be an Activity, and starting an activity from a
			// non-activity context without a new task throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (Exception e) 
		{
			if (Wedo1SDK.Share().mLogFlag)
			{
				Log.e(Wedo1SDK.LOG_TAG,e.toString());
			}
		}
	}
	
	public static String GenCampaignParam(Context context,String strCampaign)
	{
		// Starts with "&", so strUrl must already carry a query. The utm pairs are percent-encoded
		// into one referrer value: package com.a.b and campaign c1 give
		// "&referrer=utm_source%3DWEDO1AD%26utm_medium%3Dcom.a.b%26utm_campaign%3Dc1".
		return "&referrer=" + "utm_source%3D" + "WEDO1AD" + "%26utm_medium%3D" + context.getPackageName() + "%26utm_campaign%3D" + strCampaign;
	}
}
