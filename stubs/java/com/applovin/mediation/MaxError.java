// Stand-in for the AppLovin MAX SDK (not available here): why a load failed.
package com.applovin.mediation;

public interface MaxError {
	String getMessage();
}
