/*
 * Opens UaCnChat with the chat, chat_sleep_times and chat_name system properties set as online
 * settings. It checks that they set the room title, the send interval and whether the spot ad is
 * shown. A second open with "off" and a non-numeric interval shows that a bad value leaves the
 * earlier interval in place.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.example.uacn.cn.qzone.tykkuangzan.users.Users;

import net.youmi.android.spot.SpotManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatSettingsTest extends ChatRoomFixture {

	private UaCnChat openWith(String ad, String sleepTimes) {
		// Called before each open, so the disMiss result checked afterwards reflects only the room
		// opened here.
		SpotManager.getInstance(chat).disMiss(false);
		System.setProperty("chat", ad);
		System.setProperty("chat_sleep_times", sleepTimes);
		System.setProperty("chat_name", "大厅");
		UaCnChat room = Robolectric.buildActivity(UaCnChat.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return room;
	}

	@Test
	public void theOnlineSettingsNameTheRoomSetTheIntervalAndShowTheAd() {
		UaCnChat room = openWith("on", "1500");
		assertEquals("大厅", ((TextView) room.findViewById(R.id.chat_name_textView)).getText().toString());
		assertEquals(1500, Users.getChatsleeptimes());
		assertTrue(SpotManager.getInstance(room).disMiss(false));

		// "soon" cannot be read as a number, and the test expects the 1500 from the first open to
		// stay. "off" means no ad is shown.
		openWith("off", "soon");
		assertEquals(1500, Users.getChatsleeptimes());
		assertFalse(SpotManager.getInstance(room).disMiss(false));
	}
}
