/*
 * Shows the user agreement as a full-screen activity: a web page from Wedo1SDK's agreement URL
 * sits above a row of Privacy, Disagree and Agree buttons. Privacy swaps the page for the privacy
 * URL. Disagree, Agree and the back key all go through Answer, which stores only acceptance in
 * shared preferences, tells the listener held by Wedo1SDK and closes the activity. The URLs and
 * the listener are read from the Wedo1SDK singleton at the moment they are used.
 */
package com.garvivik;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

public class Wedo1Agreement extends Activity 
{
	WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);
		
		mWebView = new WebView(this);
		// Height 0 with weight 1 gives the page all the height the button row leaves free.
		layout.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		mWebView.loadUrl(Wedo1SDK.Share().mAgrURL);
		
		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		AddButton(buttons, "Privacy", new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Loads into the same view, so the privacy page replaces the agreement page; no
				// button loads the agreement page again.
				mWebView.loadUrl(Wedo1SDK.Share().mPriURL);
			}
		});
		AddButton(buttons, "Disagree", new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Answer(false);
			}
		});
		AddButton(buttons, "Agree", new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Answer(true);
			}
		});
	}
	
	void AddButton(LinearLayout buttons,String strText,View.OnClickListener listener)
	{
		Button button = new Button(this);
		button.setText(strText);
		button.setOnClickListener(listener);
		// Width 0 with weight 1 splits the row evenly, so each of the three buttons gets a third.
		buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}
	
	/**
	 * Only an agreement is stored; a refusal asks again next time.
	 */
	void Answer(boolean bAgree)
	{
		if (bAgree)
		{
			// apply changes the in-memory value at once and writes it to disk in the background.
			getSharedPreferences("user_pre", MODE_PRIVATE).edit().putBoolean("wd1_user_agreement", true).apply();
		}
		// The listener is optional; with none set, the answer is only stored, on agree, and the
		// screen closes.
		if (null != Wedo1SDK.Share().mWedo1AgreementListener)
		{
			Wedo1SDK.Share().mWedo1AgreementListener.OnResult(bAgree);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() 
	{
		// Back counts as Disagree, so the listener is told false and the activity closes.
		Answer(false);
	}
}
