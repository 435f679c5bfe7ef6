package com.baidu.frontia;

import android.content.Context;

/**
 * Stand-in for Baidu Frontia's application setup, which no registry serves. The app only calls
 * initFrontiaApplication; push here goes through the PushManager stand-in, so there is nothing to
 * set up.
 */
public class FrontiaApplication {

	public static void initFrontiaApplication(Context context) {
	}
}
