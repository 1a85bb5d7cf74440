// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): the access token of the
// local user, set by a login with the LoginButton and cleared by the next click (LoginManager).
package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
	private static AccessToken current;

	private final Set<String> permissions;

	public AccessToken(Collection<String> permissions) {
		this.permissions = new HashSet<>(permissions);
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	// The profile follows the token: a new token is a new profile of the local user, no token no profile.
	public static void setCurrentAccessToken(AccessToken token) {
		current = token;
		Profile.setCurrent(token == null ? null : new Profile());
	}

	public Set<String> getPermissions() {
		return permissions;
	}
}
