/*
 * Shows a list of chat rooms read as a JSON array from the "chat_list" online config value, and
 * opens UaCnChat for the tapped room. load_chatlist starts the fetch on the application's
 * executor, and both callbacks post to load_chatlist_handler. The handler either adds rows to the
 * list behind the SimpleAdapter or shows a retry dialog. The string "无" is the failure marker, so
 * a config value equal to it also counts as a failure. Rows are appended, so each successful load
 * adds to any rows already shown.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import net.youmi.android.AdManager;
import net.youmi.android.dev.OnlineConfigCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UaCnChatList extends Activity {
	// 声明
	MyApplication myapp = null;

	/**
	 * Backing list that the adapter reads; each map holds the string keys ChatName, ChatOnline and
	 * ChatId.
	 */
	ArrayList<HashMap<String, Object>> ChatListArrayList;
	HashMap<String, Object> ChatListHashMap;
	SimpleAdapter ChatListSimpleAdapter;
	ListView chat_list_listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// 布局
		setContentView(R.layout.activity_chatlist);

		// 引用application
		myapp = (MyApplication) getApplication();

		// 初始化
		ChatListArrayList = new ArrayList<HashMap<String, Object>>();
		// Keys and view ids pair by position: ChatName fills the name view, ChatOnline the online
		// view, ChatId the id view.
		ChatListSimpleAdapter = new SimpleAdapter(this, ChatListArrayList,
				R.layout.buju_chat_list_layout, new String[] { "ChatName",
						"ChatOnline", "ChatId" },
				new int[] { R.id.buju_chat_list_chatname_textView,
						R.id.buju_chat_list_chatonline_textView,
						R.id.buju_chat_list_chatid_textView });

		// 百度广告
		LinearLayout chat_list_ad_layout = (LinearLayout) findViewById(R.id.chat_list_ad_layout);
		chat_list_ad_layout.setVisibility(View.GONE);
		View chat_list_adView = findViewById(R.id.chat_list_adView);
		chat_list_adView.setVisibility(View.VISIBLE);

		// 初始化控件
		chat_list_listView = (ListView) findViewById(R.id.chat_list_listView);
		chat_list_listView.setAdapter(ChatListSimpleAdapter);

		// listview点击事件
		chat_list_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The item is one of the maps built in the handler, which always sets all
						// three keys, so the get calls find a value.
						final HashMap<?, ?> chatitem = (HashMap<?, ?>) parent
								.getItemAtPosition(position);
						Intent ChatIntent = new Intent(UaCnChatList.this,
								UaCnChat.class);
						ChatIntent.putExtra("ChatName", ""
								+ chatitem.get("ChatName").toString());
						ChatIntent.putExtra("ChatOnline", ""
								+ chatitem.get("ChatOnline").toString());
						ChatIntent.putExtra("ChatId", chatitem.get("ChatId")
								.toString());
						startActivity(ChatIntent);
					}
				});

		// 加载数据
		load_chatlist();
	}

	/**
	 * The callbacks may arrive off the UI thread, so they only pass the result to the handler
	 * rather than touching views or the list.
	 */
	private void load_chatlist() {
		// 加载
		myapp.executor.execute(new Runnable() {
			@Override
			public void run() {
				AdManager.getInstance(UaCnChatList.this).asyncGetOnlineConfig("chat_list", new OnlineConfigCallBack() {
					@Override
					public void onGetOnlineConfigSuccessful(String key, String value) {
						load_chatlist_handler.obtainMessage(0, value).sendToTarget();
					}

					@Override
					public void onGetOnlineConfigFailed(String key) {
						load_chatlist_handler.obtainMessage(0, "无").sendToTarget();
					}
				});
			}});
	}

	/**
	 * Created in a field initializer while the activity is built on the main thread, so
	 * handleMessage runs there and may change the list and show dialogs.
	 */
	Handler load_chatlist_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String msgout = (String) msg.obj;
			JSONObject json;
			// Reached both from a failed fetch and from a parse error reposted below. Retrying
			// calls load_chatlist again without clearing the list.
			if ("无".equals(msgout)) {
				// 加载失败，提示重新加载
				new AlertDialog.Builder(UaCnChatList.this)
						.setMessage("聊天室列表加载失败！可能是网络异常！")
						.setPositiveButton(" 重新加载",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										load_chatlist();
									}
								}).show();
			} else {
				// Size before parsing, used to roll back. Example: 3 rows exist and the array's
				// 4th element lacks ChatId, so rows 3 to 5 are added, then subList(3, 6) is
				// cleared, leaving 3 rows.
				int loaded = ChatListArrayList.size();
				try {
					// Malformed JSON or a missing key stops parsing and fails the load: the rows
					// added before that are taken back.
					JSONArray jsonarr = new JSONArray(msgout);

					for (int i = 0; i < jsonarr.length(); i++) {
						json = jsonarr.getJSONObject(i);
						ChatListHashMap = new HashMap<String, Object>();
						ChatListHashMap.put("ChatName",
								"" + json.getString("ChatName"));
						ChatListHashMap.put("ChatOnline",
								"" + json.getString("ChatOnline"));
						ChatListHashMap.put("ChatId",
								"" + json.getString("ChatId"));
						ChatListArrayList.add(ChatListHashMap);
					}
					// 数据有改变
					ChatListSimpleAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					ChatListArrayList.subList(loaded, ChatListArrayList.size()).clear();
					// Reposts the marker instead of building a dialog here, so the failure branch
					// above handles both kinds of failure.
					load_chatlist_handler.obtainMessage(0, "无").sendToTarget();
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
