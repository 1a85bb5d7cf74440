// Stand-in for the Audience Network SDK (not available here): the ad an event is about.
package com.facebook.ads;

public interface Ad {
}
