/*
 * Application-wide holder for state that screens share: a cached thread pool, the chat message
 * list with a MyListView adapter built over that same list, and a MainActivity handler and chat
 * views that other code registers through setters and reads back through getters.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.frontia.FrontiaApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends Application {

	/**
	 * Threads are created on demand and idle ones are reused; nothing in this class shuts the pool
	 * down.
	 */
	public ExecutorService executor = Executors.newCachedThreadPool();
	/** 点击列表查找的人的信息 */
	public HashMap<String, Object> ChatHashMap;
	/** 获取主线程的handler */
	private MainActivity.MyHandler mhandler = null;

	/** 判断聊天返回刷新是否开启线程 */
	public boolean is_start = false;
	
	/** 聊天列表在末尾附近，新消息到时跟到最新一条 */
	public boolean isNearEnd = true;
	public int Y = 0,X = 0;

	public ArrayList<HashMap<String, Object>> ChatArrayList = new ArrayList<HashMap<String, Object>>();
	
	/**
	 * The adapter wraps the very list object held in ChatArrayList, so rows added there show once
	 * the adapter is notified; it is built in the constructor, before onCreate runs.
	 */
	MyListView MyChatAdapter = new MyListView(MyApplication.this,ChatArrayList);

	private ListView chat_content_listView = null;

	
	private TextView chat_jushou_textView = null;

	@Override
	public void onCreate() {
		FrontiaApplication.initFrontiaApplication(this);
		super.onCreate();
	}

	public MainActivity.MyHandler getMhandler() {
		return mhandler;
	}

	public void setMhandler(MainActivity.MyHandler mhandler) {
		this.mhandler = mhandler;
	}
	public TextView getChat_jushou_textView() {
		return chat_jushou_textView;
	}

	public void setChat_jushou_textView(TextView chat_jushou_textView) {
		this.chat_jushou_textView = chat_jushou_textView;
	}
	public ListView getChat_content_listView() {
		return chat_content_listView;
	}

	public void setChat_content_listView(ListView chat_content_listView) {
		this.chat_content_listView = chat_content_listView;
	}
 
}
