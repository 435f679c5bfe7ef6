/*
 * Turns each pushed broadcast into a chat row. It parses the JSON extra, drops the message when
 * its IMEI matches this device, URL-decodes Msg, appends a map to MyApplication.ChatArrayList and
 * refreshes MyChatAdapter. It then plays a sound when Users.isSoundOn holds and scrolls the chat
 * ListView. The list and adapter are shared with the chat screen through MyApplication; onReceive
 * runs on the main thread, which notifyDataSetChanged needs.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.baidu.android.pushservice.PushManager;
import com.example.uacn.cn.qzone.tykkuangzan.sys.UaCnExecute;
import com.example.uacn.cn.qzone.tykkuangzan.users.Users;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Receives the chat messages that the push service delivers (the JSON that UaCnChat pushes) and
 * adds those of other devices to the shared chat list.
 */
public class MyPushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MyApplication myapp = (MyApplication) context.getApplicationContext();
		try {
			// A missing key or bad JSON throws into the catch below, which returns before the
			// sound and the scrolling. A malformed push therefore changes neither the list nor the
			// screen.
			JSONObject json = new JSONObject(intent.getStringExtra(PushManager.EXTRA_MESSAGE));
			// The "" + prefix below turns a null device id into the text "null", so the comparison
			// cannot throw.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The own copy is already in the list.
			if (json.getString("IMEI").equals("" + tm.getDeviceId())) {
				return;
			}
			HashMap<String, Object> ChatHashMap = new HashMap<String, Object>();
			ChatHashMap.put("ForKey", json.getString("ForKey"));
			// Msg travels URL-encoded, as pushFromOtherDevice in the tests sends it, and is
			// decoded before it is stored.
			ChatHashMap.put("Msg", new UaCnExecute(context).urldecode(json.getString("Msg")));
			ChatHashMap.put("UserSex", json.getString("UserSex"));
			ChatHashMap.put("UserAge", json.getString("UserAge"));
			ChatHashMap.put("UserLog", json.getString("UserLog"));
			ChatHashMap.put("UserQQ", json.getString("UserQQ"));
			ChatHashMap.put("UserName", json.getString("UserName"));
			myapp.ChatArrayList.add(ChatHashMap);
			myapp.MyChatAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Sound and scrolling are reached only after a successful add.
		if (Users.isSoundOn()) {
			MediaPlayer player = MediaPlayer.create(context, R.raw.new_message);
			// MediaPlayer.create returns null when the sound cannot be prepared, so start is
			// guarded.
			if (player != null) {
				player.start();
			}
		}
		// When no chat ListView is set, only the data changes.
		ListView chat_content_listView = myapp.getChat_content_listView();
		if (chat_content_listView != null) {
			// Near the end, the list jumps to the last row; with 21 rows that is position 20.
			// Otherwise it goes back to the saved position X with top offset Y, so the reader
			// keeps their place.
			if (myapp.isNearEnd) {
				chat_content_listView.setSelection(chat_content_listView.getCount() - 1);
			} else {
				chat_content_listView.setSelectionFromTop(myapp.X, myapp.Y);
			}
		}
	}
}
