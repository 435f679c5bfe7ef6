/*
 * Checks what another device's message does on this screen. It shows on the left with the sender's
 * fields, the decoded text and the face image, and plays a sound. Mute drops only the sound,
 * refuse drops the message itself, and the list scrolls to the newest row only when
 * MyApplication.isNearEnd is set.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ReceiveMessageTest extends ChatRoomFixture {
	/**
	 * Every MediaPlayer created during the test, collected through the create listener.
	 */
	final List<MediaPlayer> sounds = new ArrayList<MediaPlayer>();

	@Before
	public void hearSounds() {
		// Gives every media source a 200 ms duration, so MediaPlayer.create succeeds and the
		// player can start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
	}

	@Test
	public void aMessageFromAnotherDeviceShowsOnTheLeftDecodedWithItsFacesAndASound() throws Exception {
		pushFromOtherDevice("小红", "早上好 /微笑");
		until(() -> myapp.ChatArrayList.size() == 1);

		View row = chatList().getChildAt(0);
		assertEquals("小红", rowText(row, R.id.buju_chat_msg_1_left_username_textView));
		assertEquals("女", rowText(row, R.id.buju_chat_1_left_sex_textView));
		assertEquals("20", rowText(row, R.id.buju_chat_1_left_age_textView));
		assertEquals("开心", rowText(row, R.id.buju_chat_1_left_mylog_textView));
		assertEquals("54321", rowText(row, R.id.buju_chat_1_left_qq_textView));
		Spanned msg = (Spanned) ((TextView) row.findViewById(R.id.buju_chat_0_msg_textView)).getText();
		// The face code is replaced by an ImageSpan, so only the text before it is compared
		// literally.
		assertTrue(msg.toString().startsWith("早上好 "));
		assertEquals("" + R.drawable.weixiao, msg.getSpans(0, msg.length(), ImageSpan.class)[0].getSource());
		assertEquals(1, sounds.size());
		assertTrue(sounds.get(0).isPlaying());
	}

	@Test
	public void mutedMessagesPlayNoSoundAndARefusedRoomGetsNone() throws Exception {
		chat.findViewById(R.id.chat_jingyin_textView).performClick();
		pushFromOtherDevice("小红", "一");
		until(() -> myapp.ChatArrayList.size() == 1);
		// Muting stops the sound but not the message.
		assertEquals(0, sounds.size());

		chat.findViewById(R.id.chat_jushou_textView).performClick();
		pushFromOtherDevice("小红", "二");
		// While refused, the server reports success_amount 0 and nothing is added. The first reply
		// belongs to the earlier push, so index 1 is checked.
		until(() -> replies.size() == 2);
		assertTrue(replies.get(1), replies.get(1).contains("\"success_amount\":0"));
		assertEquals(1, myapp.ChatArrayList.size());

		chat.findViewById(R.id.chat_jushou_textView).performClick();
		pushFromOtherDevice("小红", "三");
		// Once delivery is back on, the third message arrives as the second row.
		until(() -> myapp.ChatArrayList.size() == 2);
	}

	@Test
	public void theListFollowsTheNewestMessageOnlyWhenTheReaderIsNearTheEnd() throws Exception {
		ListView list = chatList();
		// Not near the end, with saved position 0 and offset 0, the list stays on row 0 while 20
		// rows arrive. Once isNearEnd is true, the 21st message selects the last index, 20.
		myapp.isNearEnd = false;
		myapp.X = 0;
		myapp.Y = 0;
		for (int i = 0; i < 20; i++) {
			pushFromOtherDevice("小红", "消息" + i);
		}
		until(() -> myapp.ChatArrayList.size() == 20);
		assertEquals(0, list.getSelectedItemPosition());
		myapp.isNearEnd = true;
		pushFromOtherDevice("小红", "最新");
		until(() -> myapp.ChatArrayList.size() == 21);
		assertEquals(20, list.getSelectedItemPosition());
	}

	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
