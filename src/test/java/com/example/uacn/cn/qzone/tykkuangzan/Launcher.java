/*
 * Resolves the start activity from the package manager rather than naming it, and builds it with
 * that launch intent. It then prints the visible view tree: one line per view with its class,
 * resource name and text, indented two spaces per level.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.pushservice.PushRestServer;
import com.example.uacn.cn.qzone.tykkuangzan.users.SysDim;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as Android would, through the launcher intent of
 * AndroidManifest.xml, with the push server stand-in that SysDim.Push_URL points at, and prints
 * what the screen shows. The plain test run leaves it out; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		PushRestServer server = new PushRestServer(SysDim.API_KEY, SysDim.SECRET_KEY);
		SysDim.Push_URL = server.url();
		Context app = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage reads the manifest's launcher entry, so the started class
		// follows the manifest.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("Started " + screen.getClass().getSimpleName() + ", push server at " + server.url());
		print(screen.getWindow().getDecorView(), "");
		server.stop();
	}

	private static void print(View view, String indent) {
		// A hidden view and its whole subtree are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views without an id (0, or View.NO_ID, which is -1) print no name, since
		// getResourceEntryName fails for them.
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
