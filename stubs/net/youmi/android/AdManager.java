package net.youmi.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.youmi.android.dev.OnlineConfigCallBack;

/**
 * Stand-in for Youmi's AdManager, which no registry serves, and for its online-settings server.
 * A setting is read from the Java system property of the same name: a key that is set succeeds
 * with its value, one that is not set fails. The answer comes on the main thread, as the
 * callers touch their views from it.
 */
public class AdManager {
	private static AdManager instance = new AdManager();

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void asyncGetOnlineConfig(final String key, final OnlineConfigCallBack callBack) {
		final String value = System.getProperty(key);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (value == null) {
					callBack.onGetOnlineConfigFailed(key);
				} else {
					callBack.onGetOnlineConfigSuccessful(key, value);
				}
			}
		});
	}
}
