package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Baidu's PushManager and the push service on the device, which no registry serves.
 * startWork binds the app with its api key and turns push on; stopWork turns it off, resumeWork
 * on. deliver hands a message pushed for an api key to every app bound with that key whose push
 * is on, as the broadcast ACTION_MESSAGE with the text in EXTRA_MESSAGE.
 */
public class PushManager {
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String EXTRA_MESSAGE = "message_string";

	/** The bound apps by package name: their context, api key and whether push is on. */
	private static final Map<String, Context> apps = new HashMap<String, Context>();
	private static final Map<String, String> apiKeys = new HashMap<String, String>();
	private static final Map<String, Boolean> enabled = new HashMap<String, Boolean>();

	public static synchronized void startWork(Context context, int loginValue, String apiKey) {
		String app = context.getPackageName();
		apps.put(app, context.getApplicationContext());
		apiKeys.put(app, apiKey);
		enabled.put(app, true);
	}

	public static synchronized void stopWork(Context context) {
		enabled.put(context.getPackageName(), false);
	}

	public static synchronized void resumeWork(Context context) {
		enabled.put(context.getPackageName(), apps.containsKey(context.getPackageName()));
	}

	public static synchronized boolean isPushEnabled(Context context) {
		return Boolean.TRUE.equals(enabled.get(context.getPackageName()));
	}

	/** Delivers the message on the main thread, as broadcasts arrive; returns how many apps get it. */
	public static synchronized int deliver(String apiKey, final String message) {
		int count = 0;
		for (final Context app : apps.values()) {
			if (apiKey.equals(apiKeys.get(app.getPackageName())) && isPushEnabled(app)) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						app.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(app.getPackageName())
								.putExtra(EXTRA_MESSAGE, message));
					}
				});
				count++;
			}
		}
		return count;
	}
}
