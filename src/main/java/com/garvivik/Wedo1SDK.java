/*
 * Share() lazily creates one process-wide instance. Init downloads a per-package text config on a
 * worker thread, keeps it in strCfg, and reports the outcome to the listener on the handler's
 * thread. Later calls read that config through GetCfg or open the more-games, quit,
 * redemption-code and user-agreement screens. Init must run before ShowMoreGames, because the
 * handler and context are set there.
 */
package com.garvivik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.engine.EngineMoreGames;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Wedo1SDK 
{
	static final String LOG_TAG = "WEDO1";
	
	static Wedo1SDK instance;
	
	static final int MODEL_RANDOM = 0;
	static final int MODEL_BY_INDEX = 1;
	static final int MODEL_WEIGHT = 2;
	
	static final int MAX_COUNT = 50;

	/**
	 * Set as soon as Init starts, before the download finishes. It is cleared on a download or
	 * read failure so that a later Init with the same package name is not skipped.
	 */
	boolean isInit = false;
	
	Handler handler;
	Activity context;
	Wedo1SDKListener _Listener;
	String strPacketName;
	
	/**
	 * Init appends the package name and ".txt" to this base.
	 */
	final String strCfgUrl = "https://cdn.example/ads_v2/android/cfg/";

	/**
	 * Gates every log call in this class and in EngineUtil.OpenAppUrl.
	 */
	boolean mLogFlag = false;
	public static Wedo1SDK Share()
	{		
		if (instance != null) return instance;
		instance = new Wedo1SDK();
		return instance;
	}
	
	String strCfg = "";
	
	/**
	 * A repeat call with the same package name while initialized or initializing returns at once;
	 * a different name re-initializes. The Handler binds to the calling thread, so that thread
	 * needs a Looper, and the listener callbacks run on it.
	 */
	public void Init(Activity context,Wedo1SDKListener listener,String strPacketName,boolean bLogFlag)
	{
		if (isInit && strPacketName.equals(this.strPacketName)) return;
		this.context = context;
		this.isInit = true;
		this.mLogFlag = bLogFlag;
		if (bLogFlag)
		{
			Log.i(LOG_TAG,"SDK开始初始化");
		}
		handler = new Handler();
		_Listener = listener;
		this.strPacketName = strPacketName;
		
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				String strUrl = strCfgUrl + strPacketName + ".txt";
				if (mLogFlag)
				{
					Log.i(LOG_TAG,"开始下载配置 " + strUrl);
				}
				String strFilePath = EngineUtil.GetFilePath(context) + File.separator + "wedo1adcfg.txt";
				if (EngineUtil.downloadFile(strUrl,strFilePath))
				{
					if (mLogFlag)
					{
						Log.i(LOG_TAG,"配置下载完成");
					}
					try
					{
						File file = new File(strFilePath);
						if (file.exists())
						{
							FileInputStream fin = new FileInputStream(file);
							// Takes available() as the whole file length and reads the file in a
							// single call, decoding it in the default charset.
							int length = fin.available();
							byte [] buffer = new byte[length];
							fin.read(buffer);
							strCfg = new String(buffer);		
							fin.close();
							if (mLogFlag)
							{
								Log.i(LOG_TAG,"SDK初始化完成");	
							}		
							handler.post(new Runnable() 
							{
								@Override
								public void run() 
								{
									try 
									{
										if (_Listener != null)
										{
											_Listener.OnInitialized(true,"");
										}
									}
									catch (Exception e) 
									{
										if (mLogFlag)
										{
											Log.e(LOG_TAG,e.toString());
										}
									}
								}
							});
						}
						else throw new FileNotFoundException(strFilePath);
					}
					catch (IOException e) 
					{
						if (mLogFlag)
						{
							Log.e(LOG_TAG,"读取SDK配置失败");
							Log.e(LOG_TAG,e.toString());
						}
						handler.post(new Runnable() 
						{
							@Override
							public void run() 
							{
								try 
								{
									if (_Listener != null)
									{
										_Listener.OnInitialized(false,"读取SDK配置失败");
									}
								}
								catch (Exception e) 
								{
									if (mLogFlag)
									{
										Log.e(LOG_TAG,e.toString());
									}
								}
							}
						});	
						isInit = false;
						return;
					}	
				}
				else
				{
					isInit = false;
					handler.post(new Runnable() 
					{
						@Override
						public void run() 
						{
							if (_Listener != null)
							{
								_Listener.OnInitialized(false,"下载SDK配置失败");
							}
						}
					});
				}
			}
		}).start();
	}
	
	public boolean IsInit() 
	{
		return isInit;
	}
	
	/**
	 * Posts to the handler created in Init and starts EngineMoreGames from the stored activity.
	 */
	public void ShowMoreGames()
	{
		handler.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				try 
				{
					Intent intent = new Intent();
					intent.setClass(context, EngineMoreGames.class);
					context.startActivity(intent);
				}
				catch (Exception e) 
				{
					if (mLogFlag)
					{
						Log.e(LOG_TAG,e.toString());
					}
				}
			}
		});	
	}
	
	public void Quit(Activity activity,boolean isAd)
	{
		Wedo1Quit.Show(activity,isAd);
	}
	
	public void ShowRedemptionCodeDlg(Wedo1RedemptionCodeListener listener,String strRedemptionCodeApi)
	{
		Wedo1RedemptionCode.Show(listener,strRedemptionCodeApi);
	}
	
	/**
	 * Finds a "[key]value" line in the downloaded config. Returns null before Init has loaded it
	 * or when the key is absent.
	 */
	public String GetCfg(String strKey) 
	{
		return EngineUtil.GetCfgValue(strCfg, strKey);
	}
	/**
	 * All three are set on the shared instance just before the agreement activity starts.
	 */
	public Wedo1AgreementListener mWedo1AgreementListener = null;
	public String mAgrURL = "";
	public String mPriURL = "";
	/**
	 * If the "wd1_user_agreement" preference is already true, calls listener with true and returns
	 * false without showing anything. Otherwise it launches Wedo1Agreement and returns true, even
	 * when the launch fails and listener receives false. The preference is only read here.
	 */
	public boolean ShowUserAgreement(Activity activity,String strAgrURL,String strPriURL,Wedo1AgreementListener listener) 
	{		
		try 
		{
			SharedPreferences p = activity.getSharedPreferences("user_pre", Context.MODE_PRIVATE);
			boolean isAgr = p.getBoolean("wd1_user_agreement", false);
			if (isAgr)
			{
				if (null != listener)
				{
					listener.OnResult(true);
				}
				return false;
			}
			else
			{
				try 
				{
					mWedo1AgreementListener = listener;
					mAgrURL = strAgrURL;
					mPriURL = strPriURL;
					Intent intent = new Intent();
					intent.setClass(activity, Wedo1Agreement.class);
					activity.startActivity(intent);
				}
				catch (Exception e) 
				{
					if (mLogFlag)
					{
						Log.e(LOG_TAG,e.toString());
					}
					if (null != listener)
					{
						listener.OnResult(false);
					}
				}
			}
		}
		catch (Exception e) 
		{
			if (mLogFlag)
			{
				Log.e(LOG_TAG,e.toString());
			}
			if (null != listener)
			{
				listener.OnResult(false);
			}
		}
		return true;
	}
}
