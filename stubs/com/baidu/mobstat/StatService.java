package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu's statistics service, which no registry serves. Page and event counts go to
 * no server here, so each call does nothing.
 */
public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label, int count) {
	}
}
