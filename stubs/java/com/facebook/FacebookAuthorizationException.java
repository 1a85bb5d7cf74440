// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): a login error (the local login
// does not fail, so none is raised here).
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
	public FacebookAuthorizationException(String message) {
		super(message);
	}
}
