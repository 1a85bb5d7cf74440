/*
 * Asks the player for a redemption code in a one-line dialog and checks it against a web API. For
 * OK with text, a new thread appends the code to strApi, downloads the reply into a file in the
 * app's files folder, reads it back as text and posts the outcome through Wedo1SDK's handler.
 * Cancel or empty text answers false with an empty string at once.
 */
package com.garvivik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Wedo1RedemptionCode 
{
	/**
	 * Shown on the Init activity, so Wedo1SDK.Init must come first. The listener is answered once,
	 * on the Init thread.
	 */
	static void Show(final Wedo1RedemptionCodeListener listener,final String strApi)
	{
		final Activity context = Wedo1SDK.Share().context;
		final EditText edit = new EditText(context);
		edit.setSingleLine();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Redemption code");
		builder.setView(edit);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				final String strCode = edit.getText().toString();
				// Empty input is refused without any network call.
				if (strCode.isEmpty())
				{
					listener.OnResult(false, "");
					return;
				}
				new Thread(new Runnable() 
				{
					@Override
					public void run() 
					{
						// Every check writes to this same file, so the file holds only the latest
						// reply.
						String strFilePath = EngineUtil.GetFilePath(context) + File.separator + "wedo1redemption.txt";
						String strResult = null;
						// The code is appended to strApi exactly as typed, with no encoding.
						if (EngineUtil.downloadFile(strApi + strCode, strFilePath))
						{
							try
							{
								FileInputStream fin = new FileInputStream(strFilePath);
								byte [] buffer = new byte[fin.available()];
								fin.read(buffer);
								fin.close();
								// Decoded with the platform's default charset.
								strResult = new String(buffer);
							}
							catch (IOException e) 
							{
								if (Wedo1SDK.Share().mLogFlag)
								{
									Log.e(Wedo1SDK.LOG_TAG,e.toString());
								}
							}
						}
						// A failed download or read leaves strAnswer null, which becomes
						// OnResult(false, "").
						final String strAnswer = strResult;
						// The handler carries the callback from this worker thread back to the
						// Init thread.
						Wedo1SDK.Share().handler.post(new Runnable() 
						{
							@Override
							public void run() 
							{
								if (null != strAnswer)
								{
									listener.OnResult(true, strAnswer);
								}
								else
								{
									listener.OnResult(false, "");
								}
							}
						});
					}
				}).start();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				listener.OnResult(false, "");
			}
		});
		builder.show();
	}
}
