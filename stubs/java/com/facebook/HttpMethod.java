// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): the method of a Graph request.
package com.facebook;

public enum HttpMethod {
	GET,
	POST
}
