// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): the profile of the local user,
// present while an access token is current; a change is told to the live ProfileTrackers.
package com.facebook;

public final class Profile {
	private static Profile current;

	Profile() {
	}

	static void setCurrent(Profile profile) {
		Profile old = current;
		current = profile;
		if (old != profile) {
			ProfileTracker.profileChanged(old, profile);
		}
	}
}
