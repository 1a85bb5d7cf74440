// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): the link to share (the local
// dialog posts it nowhere, so its values are not kept).
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
	public static final class Builder {
		public Builder setContentTitle(String contentTitle) {
			return this;
		}

		public Builder setContentUrl(Uri contentUrl) {
			return this;
		}

		public Builder setQuote(String quote) {
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent();
		}
	}
}
