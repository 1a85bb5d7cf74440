// Stand-in for the Google Mobile Ads SDK (not available here): an ad request, which carries nothing
// since no ad is fetched.
package com.google.android.gms.ads;

public class AdRequest {
	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
