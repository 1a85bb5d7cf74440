// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): the result of a share.
package com.facebook.share;

public interface Sharer {
	final class Result {
	}
}
