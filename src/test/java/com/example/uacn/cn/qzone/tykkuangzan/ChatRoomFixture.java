/*
 * Base class for the chat room tests. Before each test it starts a PushRestServer, resets the
 * static chat state and creates MainActivity so the profile and handler exist. It then swaps in a
 * MyHandler subclass that records each OutHtml and opens UaCnChat under a chosen name. Helpers
 * send a message, push one as another device would, return a populated chat ListView and pump the
 * main looper while background pushes finish. closeChatRoom undoes the server, the system
 * properties and the room name so tests stay independent.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushRestServer;
import com.example.uacn.cn.qzone.tykkuangzan.sys.MyTreeMap;
import com.example.uacn.cn.qzone.tykkuangzan.sys.UaCnExecute;
import com.example.uacn.cn.qzone.tykkuangzan.users.SysDim;
import com.example.uacn.cn.qzone.tykkuangzan.users.Users;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat room as a user reaches it: the push server stand-in on loopback, the start, a saved
 * name, then UaCnChat. The server's replies that reach MainActivity.MyHandler are kept in replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ChatRoomFixture {
	PushRestServer server;
	MainActivity main;
	MyApplication myapp;
	UaCnChat chat;
	/**
	 * Server replies in arrival order. Tests wait on its size, so every push a test makes adds one
	 * entry.
	 */
	final List<String> replies = new ArrayList<String>();

	@Before
	public void openChatRoom() throws Exception {
		server = new PushRestServer(SysDim.API_KEY, SysDim.SECRET_KEY);
		SysDim.Push_URL = server.url();
		// Users fields are static and would carry over between tests, so the last sent text and
		// the interval are reset here. 4000 ms matches the 4-second wait in the too-fast toast
		// that SendMessageTest expects.
		Users.setMychatMsg("");
		Users.setChatsleeptimes(4000);
		// MainActivity is built first so that it loads the stored profile and registers its own
		// handler before that handler is replaced below.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		myapp = (MyApplication) main.getApplication();
		// The subclass still calls super, so the failure toast still shows while replies records
		// each reply.
		myapp.setMhandler(main.new MyHandler() {
			@Override
			public void handleMessage(Message msg) {
				replies.add(msg.getData().getString("OutHtml"));
				super.handleMessage(msg);
			}
		});
		// Set after MainActivity loaded the stored profile, which would otherwise overwrite them.
		// A name other than the stored default also keeps the profile editor closed;
		// ProfileEditorTest shows the editor opening for the default name.
		Users.setName("小明");
		Users.setMyQQ("12345");
		chat = Robolectric.buildActivity(UaCnChat.class).setup().get();
		// Runs the main-thread work posted while the activities were set up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void closeChatRoom() {
		server.stop();
		// ChatSettingsTest sets these properties to supply online settings. They are JVM-wide, so
		// leaving them would change every later test.
		for (String key : new String[] { "chat", "chat_name", "chat_sleep_times" }) {
			System.clearProperty(key);
		}
		// Users.Mychatname is static, so it is set back to the fixed room name before the next
		// test.
		Users.setMychatname("互动聊天室");
	}

	void send(String text) {
		((EditText) chat.findViewById(R.id.chat_send_message_editText)).setText(text);
		// The click runs UaCnChat's checks and, when they pass, starts the push in the background;
		// callers wait for its result with until.
		chat.findViewById(R.id.chat_send_message_post_ok_button).performClick();
	}

	/** Pushes a message as another device's UaCnChat does, through the app's own push client. */
	void pushFromOtherDevice(String name, String text) throws Exception {
		UaCnExecute execute = new UaCnExecute(chat);
		JSONObject json = new JSONObject();
		// ForKey "1" is what a sent push carries, as SendMessageTest sees, while the sender's own
		// list row uses "0".
		json.put("ForKey", "1");
		// An IMEI unlike this device's keeps MyPushMessageReceiver from dropping the message as
		// its own copy.
		json.put("IMEI", "867530900000001");
		json.put("UserName", name);
		json.put("UserSex", "女");
		json.put("UserAge", "20");
		json.put("UserLog", "开心");
		json.put("UserQQ", "54321");
		// Encoded the same way a real sender encodes it, so the receiver's urldecode gives back
		// the plain text.
		json.put("Msg", execute.urlencode(text));
		MyTreeMap treemap = new MyTreeMap();
		treemap.put(SysDim.PUT_METHOD, "push_msg");
		treemap.put(SysDim.PUT_PUSH_TYPE, "2");
		treemap.put(SysDim.PUT_MESSAGE, "" + json);
		// Uses the same ExecutePushMessage path as the chat screen, so its server reply also lands
		// in replies.
		execute.ExecutePushMessage(treemap, 0, 1);
	}

	ListView chatList() {
		ListView list = (ListView) chat.findViewById(R.id.chat_content_listView);
		// Robolectric does not lay out list rows by itself; populateItems builds them so that
		// getChildAt returns real rows.
		shadowOf(list).populateItems();
		return list;
	}

	CharSequence text(int viewId) {
		return ((TextView) chat.findViewById(viewId)).getText();
	}

	/** Runs the main looper until done holds, while the push goes through the server. */
	static void until(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds, and then the assert fails if the
		// condition is still false.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
