// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): the content of a game request
// (the local dialog sends it nowhere, so its message is not kept).
package com.facebook.share.model;

public final class GameRequestContent {
	public static final class Builder {
		public Builder setMessage(String message) {
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent();
		}
	}
}
