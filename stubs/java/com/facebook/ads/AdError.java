// Stand-in for the Audience Network SDK (not available here): why a load failed.
package com.facebook.ads;

public class AdError {
	final String errorMessage;

	AdError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
