/*
 * Reads the stored profile into the static Users fields when the start screen is created, then
 * registers a MyHandler with MyApplication so replies from background work arrive on the main
 * thread. The database is opened, read and closed entirely inside onCreate, so nothing keeps it
 * open afterwards. MyHandler's only visible reaction is a toast when a chat push got no 200
 * answer.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.example.uacn.cn.qzone.tykkuangzan.data.UaCnDaTaService;
import com.example.uacn.cn.qzone.tykkuangzan.users.Users;

/**
 * The app's start. It loads the saved profile (Users row 1), hands MyApplication the main handler
 * and opens the chat room list.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		((MyApplication) getApplication()).setMhandler(new MyHandler());

		UaCnDaTaService UaCn = new UaCnDaTaService(this);
		UaCn.OpenDataBase();
		// Only the row with ID 1 is read. If it is missing, moveToNext returns false and the Users
		// fields keep whatever values they already held.
		Cursor cursor = UaCn.Select("select Name,Sex,Age,MyLog,QQ,Sid from Users where ID = 1");
		if (cursor.moveToNext()) {
			// Column indexes follow the order of the select list: 0 is Name, 1 Sex, 2 Age, 3
			// MyLog, 4 QQ and 5 Sid.
			Users.setName(cursor.getString(0));
			Users.setSex(cursor.getString(1));
			Users.setAge(cursor.getString(2));
			Users.setMyLog(cursor.getString(3));
			Users.setMyQQ(cursor.getString(4));
			Users.setMysid(cursor.getString(5));
		}
		cursor.close();
		UaCn.CloseDataBase();

		findViewById(R.id.u_index_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, UaCnChatList.class));
			}
		});
	}

	/**
	 * Gets what UaCnExecute.ExecuteMessage hands on: "OutHtml" is the server's reply, or "null"
	 * when no 200 answer came, and "what" 1 is a chat push.
	 */
	@SuppressLint("HandlerLeak")
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Both conditions are needed. "what" 1 marks a chat push, and the literal text "null"
			// (not a Java null) is what arrives when no 200 answer came. Calling equals on the
			// constant also copes with a missing OutHtml.
			if (msg.getData().getInt("what") == 1 && "null".equals(msg.getData().getString("OutHtml"))) {
				Toast.makeText(MainActivity.this, "消息发送失败！", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	}
}
