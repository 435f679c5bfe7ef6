/*
 * Sends through the chat screen and follows the message through the push server. It checks the
 * immediate own row, the JSON that is delivered, the server's success reply, and that the own copy
 * is not added twice. It also covers the error reply caused by a wrong secret, and the refusals
 * for empty, repeated, too-fast and refused-room sends.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.android.pushservice.PushManager;
import com.example.uacn.cn.qzone.tykkuangzan.users.SysDim;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SendMessageTest extends ChatRoomFixture {

	@Test
	public void aSentMessageIsShownThenPushedWithAValidSignAndDelivered() throws Exception {
		final List<String> delivered = new ArrayList<String>();
		// Registered for the push action on the application context, so it sees what the server
		// delivers, just as MyPushMessageReceiver does.
		chat.getApplicationContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				delivered.add(intent.getStringExtra(PushManager.EXTRA_MESSAGE));
			}
		}, new IntentFilter(PushManager.ACTION_MESSAGE), Context.RECEIVER_NOT_EXPORTED);

		send("你好 *世界*");

		// The own row is added at once, before the push, with ForKey "0" and the plain text, and
		// the input is cleared.
		assertEquals("0", myapp.ChatArrayList.get(0).get("ForKey"));
		assertEquals("你好 *世界*", myapp.ChatArrayList.get(0).get("Msg"));
		assertEquals("", text(R.id.chat_send_message_editText).toString());
		until(() -> !delivered.isEmpty());
		JSONObject json = new JSONObject(delivered.get(0));
		assertEquals("1", json.getString("ForKey"));
		assertEquals("小明", json.getString("UserName"));
		assertEquals("12345", json.getString("UserQQ"));
		// URLEncoder leaves "*" as it is while the app's encoding turns it into %2A; the replace
		// makes the two texts comparable.
		assertEquals(URLEncoder.encode("你好 *世界*", "UTF-8").replace("*", "%2A"), json.getString("Msg"));
		until(() -> !replies.isEmpty());
		assertTrue(replies.get(0), replies.get(0).contains("\"success_amount\":1"));
		// The own device's copy is not shown twice.
		assertEquals(1, myapp.ChatArrayList.size());
	}

	@Test
	public void aWrongSecretGetsTheErrorReplyAndTheNotSentToast() throws Exception {
		String secret = SysDim.SECRET_KEY;
		// A wrong secret makes the server reject the signed request, so no 200 answer comes and
		// OutHtml is "null". SECRET_KEY is static, so it is restored in finally.
		SysDim.SECRET_KEY = "wrong";
		try {
			send("hello");
			until(() -> !replies.isEmpty());
		} finally {
			SysDim.SECRET_KEY = secret;
		}
		assertEquals("null", replies.get(0));
		assertEquals("消息发送失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptySameTooFastAndPushOffAreRefused() throws Exception {
		send("");
		assertEquals("请输入发送内容！", ShadowToast.getTextOfLatestToast());
		send("hello");
		// The second identical text is refused. A different text right after it is refused by the
		// 4000 ms interval the fixture set.
		send("hello");
		assertEquals("请不要发送相同内容！", ShadowToast.getTextOfLatestToast());
		send("hello again");
		assertEquals("发言速度过快！请4秒后再发送！", ShadowToast.getTextOfLatestToast());

		// After the send refused here, the push service is on again and the list still holds only
		// the first "hello".
		chat.findViewById(R.id.chat_jushou_textView).performClick();
		send("while refused");
		assertEquals("聊天室未开启成功！正在更新中！请稍等！", ShadowToast.getTextOfLatestToast());
		assertTrue(PushManager.isPushEnabled(chat));
		assertEquals(1, myapp.ChatArrayList.size());
		// Only the first "hello" reached the server.
		until(() -> replies.size() == 1);
	}
}
