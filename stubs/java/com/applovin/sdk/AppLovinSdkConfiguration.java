// Stand-in for the AppLovin SDK (not available here): the configuration handed over on
// initialization.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
