/*
 * Long-presses a message received from another device and checks the menu it opens. Item 0 opens a
 * profile dialog built from the pushed fields. Its friend and zone entries toast a login request
 * while Sid is "0"; otherwise they load a page in a dialog's WebView or start UaCnWebView with a
 * Url extra. Those URLs are built from the sender's number and the sid. Item 1 copies the message
 * and item 2 clears the list.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.uacn.cn.qzone.tykkuangzan.users.Users;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LongPressMenuTest extends ChatRoomFixture {

	@Before
	public void receiveAMessage() throws Exception {
		pushFromOtherDevice("小红", "你好");
		until(() -> myapp.ChatArrayList.size() == 1);
	}

	@After
	public void logOut() {
		// Users is static, so the sid is put back to "0", the value the stored profile holds.
		Users.setMysid("0");
	}

	private AlertDialog longPressThenChoose(int item) {
		ListView list = chatList();
		// Calls the listener directly for row 0 instead of simulating a touch.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// The dialog opened by the chosen item is now the latest one shown.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void theProfileOffersFriendAndZoneOnlyOnceLoggedIn() {
		AlertDialog profile = longPressThenChoose(0);
		assertEquals("昵称：小红\n性别：女\n年龄：20\n心情短语：开心\nQQ号码：54321",
				shadowOf(profile).getItems()[0].toString());
		shadowOf(profile).clickOnItem(1);
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		shadowOf(profile).clickOnItem(2);
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		// While logged out, neither entry started an activity.
		assertEquals(null, shadowOf(chat).getNextStartedActivity());

		// With a sid set, the same two entries now act, and the asserts show the sid passed
		// through as sid=abc.
		Users.setMysid("abc");
		shadowOf(longPressThenChoose(0)).clickOnItem(1);
		WebView friend = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.add_friend_webView);
		assertEquals("http://q32.3g.qq.com/g/s?sid=abc&aid=addFriend&uin=54321&KqqWap_Act=7&qqId=54321",
				shadowOf(friend).getLastLoadedUrl());
		shadowOf(longPressThenChoose(0)).clickOnItem(2);
		Intent zone = shadowOf(chat).getNextStartedActivity();
		assertEquals(UaCnWebView.class.getName(), zone.getComponent().getClassName());
		assertEquals("http://blog60.z.qq.com/blog_wap.jsp?B_UID=54321&sid=abc&g_ut=2", zone.getStringExtra("Url"));
	}

	@Test
	public void copyPutsTheMessageOnTheClipboardAndClearEmptiesTheList() {
		longPressThenChoose(1);
		ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		longPressThenChoose(2);
		assertTrue(myapp.ChatArrayList.isEmpty());
		// Both the shared data and the adapter's view are emptied.
		assertEquals(0, chatList().getCount());
	}
}
