// Stand-in for the AppLovin MAX SDK (not available here): the ad an event is about.
package com.applovin.mediation;

public interface MaxAd {
}
