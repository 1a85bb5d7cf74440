// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): the result of a login.
package com.facebook.login;

public class LoginResult {
	LoginResult() {
	}
}
