/*
 * Builds the quit confirmation dialog: Yes finishes the given activity and No only dismisses the
 * dialog. When isAd is set and Wedo1Icon holds icons, a row of equal-width images is added, and
 * each image opens its own link through EngineUtil.OpenAppUrl with the tag "quit".
 */
package com.garvivik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Wedo1Quit 
{
	/**
	 * Call on the UI thread. Without isAd, or before Wedo1Icon has loaded, only the question shows.
	 */
	static void Show(final Activity activity,boolean isAd)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Do you want to quit the game?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				activity.finish();
			}
		});
		// A null listener simply closes the dialog.
		builder.setNegativeButton("No", null);
		if (isAd && Wedo1Icon.Share().GetCount() > 0)
		{
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0;i < Wedo1Icon.Share().GetCount();i++)
			{
				// Copied into a final local so that each click listener keeps the link of its own
				// icon.
				final String strUrl = Wedo1Icon.Share().GetUrl(i);
				ImageView image = new ImageView(activity);
				image.setImageDrawable(Wedo1Icon.Share().GetPic(i));
				image.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						EngineUtil.OpenAppUrl(activity, strUrl, "quit");
					}
				});
				layout.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			builder.setView(layout);
		}
		builder.show();
	}
}
