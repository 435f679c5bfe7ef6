package net.youmi.android.dev;

/**
 * Stand-in for Youmi's online-settings callback, which no registry serves: AdManager answers
 * through it.
 */
public interface OnlineConfigCallBack {

	void onGetOnlineConfigSuccessful(String key, String value);

	void onGetOnlineConfigFailed(String key);
}
