/*
 * Drives the UaCnWebView screen under Robolectric: open() builds it with an Url extra and runs
 * queued main-thread work, then each test works the WebView's shadow and its clients and checks
 * loads, the title view, started intents, toasts and finishing. Ad state lives in the shared
 * SpotManager singleton and the ad setting in the spot_off system property, so open() clears the
 * first and clearSetting() the second.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import net.youmi.android.spot.SpotManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The screen is never left twice here: that ends the process (System.exit). */
@RunWith(RobolectricTestRunner.class)
public class UaCnWebViewTest {
	private ActivityController<UaCnWebView> controller;

	@After
	public void clearSetting() {
		// System properties are JVM-wide and the AdManager stub reads spot_off from them, so a
		// value left here would change the ad setting seen by later tests.
		System.clearProperty("spot_off");
	}

	private UaCnWebView open(String url) {
		// Clears the showing flag first, so a later disMiss(false) reports only an ad shown by
		// this open; the third test opens four times in a row.
		SpotManager.getInstance(RuntimeEnvironment.getApplication()).disMiss(false);
		controller = Robolectric.buildActivity(UaCnWebView.class,
				new Intent(RuntimeEnvironment.getApplication(), UaCnWebView.class).putExtra("Url", url))
				.setup();
		// The AdManager stub posts its settings answer to the main looper, and idling runs it
		// before the caller checks the ad state.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	@Test
	public void thePageLoadsShowsItsTitleKeepsLinksAndWalksBackBeforeWarning() {
		UaCnWebView screen = open("http://example.com/a");
		WebView web = (WebView) screen.findViewById(R.id.uacn_webView);
		assertEquals("http://example.com/a", shadowOf(web).getLastLoadedUrl());

		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "标题");
		assertEquals("标题", ((TextView) screen.findViewById(R.id.other_my_name_textView)).getText().toString());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/b"));
		assertEquals("http://example.com/b", shadowOf(web).getLastLoadedUrl());

		shadowOf(web).setCanGoBack(true);
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(false);
		// With no history left, the press shows the toast instead of going back, so goBack stays
		// at one.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次返回 秒赞QQ空间说说主界面", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}

	@Test
	public void onlyHttpDownloadsGoToABrowser() {
		UaCnWebView screen = open("http://example.com/a");
		WebView web = (WebView) screen.findViewById(R.id.uacn_webView);
		shadowOf(web).getDownloadListener().onDownloadStart("ftp://example.com/a.apk", "", "", "", 1);
		assertNull(shadowOf(screen).getNextStartedActivity());
		shadowOf(web).getDownloadListener().onDownloadStart("https://example.com/a.apk", "", "", "", 1);
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("https://example.com/a.apk"), browser.getData());
		assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));

		// The browser stops this screen; it comes back with its page.
		controller.pause().stop().restart().resume();
		assertEquals("http://example.com/a", shadowOf(web).getLastLoadedUrl());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void theAdShowsUnlessOffOrASiteExamplePageAndBackClosesItFirst() {
		open("http://example.com/a");
		// disMiss returns false when no ad showed and also clears the flag; spot_off is unset
		// here, so the settings lookup fails.
		assertFalse(SpotManager.getInstance(RuntimeEnvironment.getApplication()).disMiss(false));
		System.setProperty("spot_off", "off");
		open("http://example.com/a");
		assertFalse(SpotManager.getInstance(RuntimeEnvironment.getApplication()).disMiss(false));
		System.setProperty("spot_off", "on");
		open("http://www.site.example/a");
		assertFalse(SpotManager.getInstance(RuntimeEnvironment.getApplication()).disMiss(false));

		// spot_off is still "on" and the URL is not site.example, so this open shows an ad and the
		// first back press only closes it.
		UaCnWebView screen = open("http://example.com/a");
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
