package net.youmi.android.spot;

import android.content.Context;

/**
 * Stand-in for Youmi's interstitial ads, which are not rebuilt here: it shows no ad and only keeps
 * whether one is showing, so that a back press closes the ad before it leaves the screen.
 */
public class SpotManager {
	private static SpotManager instance = new SpotManager();
	private boolean showing = false;

	public static SpotManager getInstance(Context context) {
		return instance;
	}

	public void setAutoCloseSpot(boolean autoClose) {
	}

	public void setCloseTime(long closeTime) {
	}

	public void loadSpotAds() {
	}

	public void showSpotAds(Context context) {
		showing = true;
	}

	/** Closes the ad and returns whether one was showing. */
	public boolean disMiss(boolean animation) {
		boolean wasShowing = showing;
		showing = false;
		return wasShowing;
	}
}
