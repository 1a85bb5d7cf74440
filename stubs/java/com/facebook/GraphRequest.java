// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): Graph requests answer from a
// local graph (path -> JSON text, filled by a test or the start with putLocalGraph) on the main looper.
// A GET reads its path; a path the graph lacks, or no access token, answers with an error. A POST is
// kept (getPostedRequests: path and parameters) and answered with success. No network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	public interface GraphJSONArrayCallback {
		void onCompleted(JSONArray objects, GraphResponse response);
	}

	private static final Map<String, String> localGraph = new HashMap<>();
	private static final List<Pair<String, Bundle>> posted = new ArrayList<>();

	private final AccessToken accessToken;
	private final String graphPath;
	private final HttpMethod httpMethod;
	private final Callback callback;
	private Bundle parameters;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, "/me", null, HttpMethod.GET,
				response -> callback.onCompleted(response.getJSONObject(), response));
	}

	public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
		return new GraphRequest(accessToken, "/me/friends", null, HttpMethod.GET, response -> {
			JSONObject object = response.getJSONObject();
			callback.onCompleted(object == null ? null : object.optJSONArray("data"), response);
		});
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
		return new GraphRequest(accessToken, graphPath, null, HttpMethod.GET, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(this::complete);
	}

	void complete() {
		GraphResponse response = answer();
		if (callback != null) {
			callback.onCompleted(response);
		}
	}

	private GraphResponse answer() {
		if (accessToken == null) {
			return new GraphResponse(null, new FacebookRequestError("no access token"));
		}
		if (httpMethod == HttpMethod.POST) {
			posted.add(new Pair<>(graphPath, parameters == null ? new Bundle() : new Bundle(parameters)));
			return new GraphResponse(null, null);
		}
		String json = localGraph.get(graphPath);
		if (json == null) {
			return new GraphResponse(null, new FacebookRequestError("the local graph has no " + graphPath));
		}
		try {
			return new GraphResponse(new JSONObject(json), null);
		} catch (JSONException e) {
			return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
		}
	}

	// The local graph: graphPath exactly as requested (e.g. "/me", "/me/friends") -> JSON object text.
	public static void putLocalGraph(String graphPath, String json) {
		localGraph.put(graphPath, json);
	}

	// Empties the local graph and the kept POSTs.
	public static void resetLocalGraph() {
		localGraph.clear();
		posted.clear();
	}

	// The POSTs answered so far, in order: first the path, second a copy of the parameters.
	public static List<Pair<String, Bundle>> getPostedRequests() {
		return posted;
	}
}
