// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): show sends the request to every
// friend in the local graph's /me/friends data (read with the current access token) and reports
// success, with those ids as recipients, to the registered callback on the main looper.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GameRequestDialog {
	private FacebookCallback<Result> callback;

	public GameRequestDialog(Activity activity) {
	}

	public static boolean canShow() {
		return true;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		this.callback = callback;
	}

	public void show(GameRequestContent content) {
		GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), (friends, response) -> {
			List<String> recipients = new ArrayList<>();
			for (int i = 0; friends != null && i < friends.length(); i++) {
				JSONObject friend = friends.optJSONObject(i);
				if (friend != null && friend.has("id")) {
					recipients.add(friend.optString("id"));
				}
			}
			if (callback != null) {
				callback.onSuccess(new Result(recipients));
			}
		}).executeAsync();
	}

	public static final class Result {
		private final List<String> requestRecipients;

		Result(List<String> requestRecipients) {
			this.requestRecipients = requestRecipients;
		}

		public List<String> getRequestRecipients() {
			return requestRecipients;
		}
	}
}
