// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): tracks from its creation until
// stopTracking; profile changes reach it on the main looper.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
	private static final List<ProfileTracker> live = new ArrayList<>();

	public ProfileTracker() {
		live.add(this);
	}

	public void stopTracking() {
		live.remove(this);
	}

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	static void profileChanged(final Profile oldProfile, final Profile currentProfile) {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (ProfileTracker tracker : new ArrayList<>(live)) {
				tracker.onCurrentProfileChanged(oldProfile, currentProfile);
			}
		});
	}
}
