/*
 * Opens UaCnChatList from the start screen's button, with the room list supplied through the
 * chat_list system property as JSON. With rooms present, the test checks the list and that a tap
 * starts UaCnChat with that room's name, online count and id. Without the property, the load
 * fails, and the dialog's positive button loads again once the property is set.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UaCnChatListTest {
	/**
	 * Two rooms in the JSON form that the list reads; the second one is used for the tap.
	 */
	private static final String ROOMS = "[{\"ChatName\":\"大厅\",\"ChatOnline\":\"12\",\"ChatId\":\"1\"},"
			+ "{\"ChatName\":\"二楼\",\"ChatOnline\":\"3\",\"ChatId\":\"2\"}]";

	@After
	public void clearSetting() {
		// The property is JVM-wide, so it is removed after each test.
		System.clearProperty("chat_list");
	}

	private ListView openList() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.u_index_button).performClick();
		// Built from the intent MainActivity actually started, as real navigation would do.
		UaCnChatList list = Robolectric.buildActivity(UaCnChatList.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		return (ListView) list.findViewById(R.id.chat_list_listView);
	}

	@Test
	public void theRoomsOfTheOnlineSettingShowAndATapOpensTheChat() throws Exception {
		System.setProperty("chat_list", ROOMS);
		final ListView rooms = openList();
		// Loading finishes in the background, so the test waits until both rows are there.
		ChatRoomFixture.until(() -> rooms.getCount() == 2);
		shadowOf(rooms).populateItems();
		assertEquals(1, shadowOf(rooms).findIndexOfItemContainingText("二楼"));

		shadowOf(rooms).performItemClick(1);
		// The list's context is the activity, which recorded the intent it started.
		Intent chat = shadowOf((UaCnChatList) rooms.getContext()).getNextStartedActivity();
		assertEquals(UaCnChat.class.getName(), chat.getComponent().getClassName());
		assertEquals("二楼", chat.getStringExtra("ChatName"));
		assertEquals("3", chat.getStringExtra("ChatOnline"));
		assertEquals("2", chat.getStringExtra("ChatId"));
	}

	@Test
	public void aFailedLoadShowsTheDialogWhoseReloadLoadsAgain() throws Exception {
		// No chat_list property is set here, and the test expects the load to fail and show its
		// dialog.
		ListView rooms = openList();
		ChatRoomFixture.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("聊天室列表加载失败！可能是网络异常！", shadowOf(failed).getMessage().toString());

		System.setProperty("chat_list", ROOMS);
		// The positive button loads again, this time with the property set.
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ChatRoomFixture.until(() -> rooms.getCount() == 2);
	}
}
