package net.youmi.android.offers;

import android.content.Context;

/**
 * Stand-in for the ad SDK's offer wall; does nothing.
 */
public class OffersManager {
	private static OffersManager instance = new OffersManager();

	public static OffersManager getInstance(Context context) {
		return instance;
	}

	public void onAppLaunch() {
	}

	public void onAppExit() {
	}
}
