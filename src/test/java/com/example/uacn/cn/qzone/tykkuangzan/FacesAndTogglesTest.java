/*
 * Drives the chat screen's face picker and its two toggles. The first test opens the face grid,
 * taps a face to append its code, closes the grid and sends the text with one more word. It then
 * checks that the row draws one ImageSpan, shows the added word as "?" and puts the sender's name
 * on the right. The second test flips mute and refuse, checking both their labels and the state
 * behind them.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.example.uacn.cn.qzone.tykkuangzan.users.Users;

import org.junit.Test;

public class FacesAndTogglesTest extends ChatRoomFixture {

	@Test
	public void theFaceButtonShowsTheGridWhoseTapAppendsTheFaceAndASentFaceIsDrawn() throws Exception {
		View faces = chat.findViewById(R.id.chat_face_layout);
		chat.findViewById(R.id.chat_face_imageButton).performClick();
		assertEquals(View.VISIBLE, faces.getVisibility());

		((TextView) chat.findViewById(R.id.chat_send_message_editText)).setText("你是");
		GridView grid = (GridView) chat.findViewById(R.id.chat_face_gridView);
		shadowOf(grid).populateItems();
		// The face is found by its label. The tap appends "/微笑" to the text already typed, giving
		// "你是/微笑".
		shadowOf(grid).performItemClick(shadowOf(grid).findIndexOfItemContainingText("微笑"));
		assertEquals("你是/微笑", text(R.id.chat_send_message_editText).toString());
		chat.findViewById(R.id.chat_face_imageButton).performClick();
		assertEquals(View.GONE, faces.getVisibility());

		((TextView) chat.findViewById(R.id.chat_send_message_editText)).append(" 垃圾");
		chat.findViewById(R.id.chat_send_message_post_ok_button).performClick();
		Spanned shown = (Spanned) ((TextView) chatList().getChildAt(0).findViewById(R.id.buju_chat_0_msg_textView)).getText();
		ImageSpan[] drawn = shown.getSpans(0, shown.length(), ImageSpan.class);
		assertEquals(1, drawn.length);
		// The span's source is the drawable id as a string, which ties the face code to
		// R.drawable.weixiao.
		assertEquals("" + R.drawable.weixiao, drawn[0].getSource());
		assertTrue(shown.toString().endsWith(" ?"));
		assertEquals("小明", ((TextView) chatList().getChildAt(0)
				.findViewById(R.id.buju_chat_msg_0_right_username_textView)).getText().toString());
		// Waits for the push reply so the background send finishes inside this test.
		until(() -> replies.size() == 1);
	}

	@Test
	public void muteAndRefuseToggleTheirLabelsAndStates() {
		assertEquals("静音", text(R.id.chat_jingyin_textView).toString());
		chat.findViewById(R.id.chat_jingyin_textView).performClick();
		assertEquals("已静音", text(R.id.chat_jingyin_textView).toString());
		// Mute is mirrored in the static Users.isSoundOn, which MyPushMessageReceiver checks
		// before playing a sound.
		assertFalse(Users.isSoundOn());
		chat.findViewById(R.id.chat_jingyin_textView).performClick();
		assertEquals("静音", text(R.id.chat_jingyin_textView).toString());
		assertTrue(Users.isSoundOn());

		assertEquals("拒收", text(R.id.chat_jushou_textView).toString());
		chat.findViewById(R.id.chat_jushou_textView).performClick();
		assertEquals("已拒收", text(R.id.chat_jushou_textView).toString());
		// Refusing switches the push service off, and a second tap switches it back on.
		assertFalse(PushManager.isPushEnabled(chat));
		chat.findViewById(R.id.chat_jushou_textView).performClick();
		assertEquals("拒收", text(R.id.chat_jushou_textView).toString());
		assertTrue(PushManager.isPushEnabled(chat));
	}
}
