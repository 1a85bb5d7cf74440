// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): a click logs the local user in
// with the read permissions set on the button when no access token is current, else logs out.
package com.facebook.login.widget;

import android.content.Context;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
	private List<String> readPermissions = new ArrayList<>();

	public LoginButton(Context context) {
		super(context);
		setOnClickListener(view -> {
			if (AccessToken.getCurrentAccessToken() == null) {
				LoginManager.getInstance().logIn(readPermissions);
			} else {
				LoginManager.getInstance().logOut();
			}
		});
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions;
	}
}
