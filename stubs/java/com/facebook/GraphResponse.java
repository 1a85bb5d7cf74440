// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): the answer of a Graph request.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
	private final JSONObject jsonObject;
	private final FacebookRequestError error;

	GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
		this.jsonObject = jsonObject;
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}

	public JSONObject getJSONObject() {
		return jsonObject;
	}
}
