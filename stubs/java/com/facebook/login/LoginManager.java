// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): logIn signs the local user in
// (a current AccessToken with the asked read permissions), then tells the registered callback on the
// main looper; logOut clears the current token.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();

	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logIn(Collection<String> readPermissions) {
		final AccessToken token = new AccessToken(readPermissions);
		new Handler(Looper.getMainLooper()).post(() -> {
			AccessToken.setCurrentAccessToken(token);
			if (callback != null) {
				callback.onSuccess(new LoginResult());
			}
		});
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
