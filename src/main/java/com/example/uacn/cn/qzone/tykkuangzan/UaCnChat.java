/*
 * Runs a broadcast chat room screen. onCreate wires the views, starts the push library, and binds
 * the message list to the adapter held by MyApplication, so the list's contents live in the
 * application object rather than in this activity. A send appends the message to
 * myapp.ChatArrayList at once and then pushes a JSON copy tagged "mz_chat" through UaCnExecute.
 * The ispost flag, cleared by a delayed message to mHandler, limits sending to one message per
 * Users.getChatsleeptimes() milliseconds. The face grid inserts "/name" tokens into the input, a
 * long press on a message offers profile, copy and clear actions, and usersziliao edits the
 * profile kept in Users and in the Users table. Remote config values fetched in onCreate can show
 * an interstitial ad, change the send interval and retitle the room.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.example.uacn.cn.qzone.tykkuangzan.data.UaCnDaTaService;
import com.example.uacn.cn.qzone.tykkuangzan.sys.MyTreeMap;
import com.example.uacn.cn.qzone.tykkuangzan.sys.TimesExecute;
import com.example.uacn.cn.qzone.tykkuangzan.sys.UaCnExecute;
import com.example.uacn.cn.qzone.tykkuangzan.users.SysDim;
import com.example.uacn.cn.qzone.tykkuangzan.users.Users;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.youmi.android.AdManager;
import net.youmi.android.dev.OnlineConfigCallBack;
import net.youmi.android.spot.SpotManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class UaCnChat extends Activity {
	TextView chat_name_textView;
	EditText chat_send_message_editText;
	public ListView chat_content_listView;
	/**
	 * Starts true and is set false once the push library reports itself enabled; after that,
	 * onCreate and the send path skip their resume attempt.
	 */
	private boolean isbind = true;
	MyApplication myapp = null;
	
	MyGridView MyGridViewAdapter;
	/**
	 * Face entries for the grid, each a map with a "FaceName" string and a "Face" drawable id;
	 * HashMapFace fills it once before the adapter is built.
	 */
	ArrayList<HashMap<String, Object>> FaceArrayList;
	/**
	 * Scratch reference reused by HashMapFace; each entry gets a fresh map, so reassigning it
	 * never alters entries already in the list.
	 */
	HashMap<String, Object> FaceHashMap;
	
	LinearLayout chat_face_layout;
	
	/**
	 * First visible row index and that row's top offset in pixels, copied to myapp on scroll so
	 * other code holding the application can read the position.
	 */
	int X = 0;
	int Y = 0;
	/**
	 * True from an accepted send until mHandler handles the delayed message; while it is true, a
	 * send is refused with the wait toast.
	 */
	boolean ispost = false;
	/**
	 * Replaced in onCreate by the telephony device id and written into every outgoing JSON
	 * payload.
	 */
	private String IMEI = "0";
	
	/**
	 * Both helpers take this activity as their context and are built during field initialisation,
	 * before onCreate runs.
	 */
	UaCnDaTaService UaCn = new UaCnDaTaService(this);
	UaCnExecute uacnexecute = new UaCnExecute(UaCnChat.this);
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			ispost = false;
			super.handleMessage(msg);	
		}
	};
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView adds content, which is why
		// this line comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);

		// The cast only succeeds when the manifest declares MyApplication as the application
		// class.
		myapp = (MyApplication)getApplicationContext();
		PushManager.startWork(this, 0, SysDim.API_KEY);
		
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission; the value is kept as returned and later
		// concatenated into the JSON.
		IMEI = tm.getDeviceId();
		
		findViewById(R.id.quan_back_imageButton).setOnClickListener(new OnClickListener() {  
			public void onClick(View v) {  
			    finish();  
			}  
		});
		findViewById(R.id.quan_back_layout_btn).setOnClickListener(new OnClickListener() {  
			public void onClick(View v) {  
			    finish();  
			}  
		});
		TextView chat_users_ziliao_textView = (TextView)findViewById(R.id.chat_users_ziliao_textView);
		chat_users_ziliao_textView.setOnClickListener(new users_ziliao_button());
		
		// A push service that is not yet enabled is resumed; once it reports enabled, isbind is
		// cleared so later checks stop resuming it.
		if(isbind){
			if(PushManager.isPushEnabled(UaCnChat.this) == false ){
				PushManager.resumeWork(this);
			}else{
				isbind = false;
			}  
		}
		
		final TextView chat_jingyin_textView = (TextView)findViewById(R.id.chat_jingyin_textView);
		chat_jingyin_textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// While sound is on, a tap turns it off.
				if(Users.isSoundOn()){
					Users.setSoundOn(false);
					Toast.makeText(UaCnChat.this, "已关闭声音", Toast.LENGTH_SHORT).show();
					chat_jingyin_textView.setText("已静音");
				}else{
					Users.setSoundOn(true);
					Toast.makeText(UaCnChat.this, "已开启声音", Toast.LENGTH_SHORT).show();
					chat_jingyin_textView.setText("静音");
				}
			}
		});
		
		final TextView chat_jushou_textView = (TextView)findViewById(R.id.chat_jushou_textView);
		chat_jushou_textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles receiving: resumes the service when it is off and stops it when it is
				// on. The label then shows the opposite action, "拒收" while receiving and "已拒收"
				// while stopped.
				if(PushManager.isPushEnabled(UaCnChat.this) == false ){
					PushManager.resumeWork(UaCnChat.this);
					chat_jushou_textView.setText("拒收");
				}else{
					PushManager.stopWork(UaCnChat.this);
					chat_jushou_textView.setText("已拒收");
				}
			}
		});
		
		// Brings the label in line with the push state on entry, using the same two strings as the
		// toggle above.
		if(PushManager.isPushEnabled(UaCnChat.this) == false ){
			chat_jushou_textView.setText("已拒收");
		}else{
			chat_jushou_textView.setText("拒收");
		}
		
		// The label is stored in myapp so code holding the application can update it when the push
		// state changes elsewhere.
		myapp.setChat_jushou_textView(chat_jushou_textView);
		
		chat_face_layout = (LinearLayout)findViewById(R.id.chat_face_layout);
		ImageButton chat_face_imageButton = (ImageButton)findViewById(R.id.chat_face_imageButton);
		chat_name_textView = (TextView)findViewById(R.id.chat_name_textView);
		chat_send_message_editText = (EditText)findViewById(R.id.chat_send_message_editText);
		Button chat_send_message_post_ok_button = (Button)findViewById(R.id.chat_send_message_post_ok_button);
		// String concatenation turns a null chat name into the text "null" instead of throwing.
		chat_name_textView.setText(""+Users.getMychatname());
		
		LinearLayout chat_list_content_layout = (LinearLayout)findViewById(R.id.chat_list_content_layout);
		
		// Tapping the list area or a list row closes the face panel.
		chat_list_content_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chat_face_layout.setVisibility(View.GONE);
			}
		});
		
		//表情列表
		FaceArrayList = new ArrayList<HashMap<String, Object>>();
		// Runs before the adapter is created, so the grid sees all face entries from its first
		// layout.
		HashMapFace();
		MyGridViewAdapter = new MyGridView(this, FaceArrayList);
		GridView chat_face_gridView = (GridView)findViewById(R.id.chat_face_gridView);
		chat_face_gridView.setAdapter(MyGridViewAdapter);
		chat_face_gridView.setOnItemClickListener(new GridViewItemClick());
		
		chat_content_listView = (ListView)findViewById(R.id.chat_content_listView);
		// The adapter and its list belong to the application, so messages stay as long as the
		// process does, and every screen bound to this adapter sees the same rows.
		chat_content_listView.setAdapter(myapp.MyChatAdapter);
		
		myapp.setChat_content_listView(chat_content_listView);		
		
		chat_content_listView.setOnItemLongClickListener(new on_itemlong_click());
		chat_content_listView.setDividerHeight(0);
		chat_content_listView.setSelection(chat_content_listView.getCount()-1);
		chat_content_listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				chat_face_layout.setVisibility(View.GONE);
			}
		});
		
		// isface tracks only this button's own taps; the other paths that hide the panel set it to
		// GONE without changing this flag.
		chat_face_imageButton.setOnClickListener(new OnClickListener() {
			boolean isface = false;
			@Override
			public void onClick(View v) {
				if(!isface){
					isface = true;
					chat_face_layout.setVisibility(View.VISIBLE);
				}else{
					isface = false;
					chat_face_layout.setVisibility(View.GONE);
				}
			}
		});

		
		chat_send_message_post_ok_button.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				// Checks run in this order: empty input, the same text as the last sent message, a
				// disabled push service (which is resumed, and the message is dropped with a wait
				// toast), and finally the ispost throttle.
				if(chat_send_message_editText.getText().toString().equals("")){
					Toast.makeText(UaCnChat.this, "请输入发送内容！", Toast.LENGTH_SHORT).show();
				}else if(Users.getMychatMsg().equals(chat_send_message_editText.getText().toString())){
					Toast.makeText(UaCnChat.this, "请不要发送相同内容！", Toast.LENGTH_SHORT).show();
				}else if(PushManager.isPushEnabled(UaCnChat.this) == false ){
					PushManager.resumeWork(UaCnChat.this);
					Toast.makeText(UaCnChat.this, "聊天室未开启成功！正在更新中！请稍等！", Toast.LENGTH_SHORT).show();
				}else{
					if(!ispost){
						chat_face_layout.setVisibility(View.GONE);
						ispost = true;
						if(isbind){
							if(PushManager.isPushEnabled(UaCnChat.this) == false ){
								PushManager.resumeWork(UaCnChat.this);
							}else{
								isbind = false;
							}  
						}
						
						// A new map is built on every send because the list keeps a reference to
						// it. ForKey is "0" on this local copy and "1" in the JSON sent out, so
						// readers of that key can tell the two apart.
						myapp.ChatHashMap = new HashMap<>();
						myapp.ChatHashMap.put("ForKey", "0");
						myapp.ChatHashMap.put("Msg", ""+chat_send_message_editText.getText().toString());
						myapp.ChatHashMap.put("UserSex", ""+Users.getSex());
						myapp.ChatHashMap.put("UserAge", ""+Users.getAge());
						myapp.ChatHashMap.put("UserLog", ""+Users.getMyLog());
						myapp.ChatHashMap.put("UserQQ", ""+Users.getMyQQ());
						myapp.ChatHashMap.put("UserName", ""+Users.getName());
						// The local copy is shown immediately, before the push is sent.
						myapp.ChatArrayList.add(myapp.ChatHashMap);
						myapp.MyChatAdapter.notifyDataSetChanged();
						
						// Ends the throttle after the configured interval; for example, with 5000
						// the next send is accepted 5 seconds later. The interval can be replaced
						// at startup by the "chat_sleep_times" config value.
						mHandler.sendEmptyMessageDelayed(0, Users.getChatsleeptimes());
						
						// Stored for the duplicate check; only accepted sends update it.
						Users.setMychatMsg(chat_send_message_editText.getText().toString());
						
						JSONObject json = new JSONObject();
						try {
							json.put("ForKey", "1");
							json.put("IMEI", ""+IMEI);
							json.put("UserName", ""+Users.getName());
							json.put("UserSex", ""+Users.getSex());
							json.put("UserAge", ""+Users.getAge());
							json.put("UserLog", ""+Users.getMyLog());
							json.put("UserQQ", ""+Users.getMyQQ());
							json.put("Times", ""+TimesExecute.Times(0));
							// Only the outgoing Msg is URL-encoded; the local copy keeps the raw
							// text. If either exception is thrown, the keys after the failing put
							// are missing, and the partial object is still sent below.
							json.put("Msg", uacnexecute.urlencode(chat_send_message_editText.getText().toString()));
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						// Parameters for the "push_msg" call. The type fields are passed as the
						// strings shown, and msg_keys uses the current time in milliseconds, so
						// sends in different milliseconds carry different keys.
						MyTreeMap treemap = new MyTreeMap();
	
						treemap.put(SysDim.PUT_METHOD, "push_msg");
						treemap.put(SysDim.PUT_PUSH_TYPE, "2");
						treemap.put(SysDim.PUT_DEVICE_TYPE, "3");
						treemap.put(SysDim.PUT_MESSAGE_TYPE, "0");
						treemap.put(SysDim.PUT_TAG, "mz_chat");
						treemap.put(SysDim.PUT_MESSAGE, "" + json);
						treemap.put(SysDim.PUT_MSG_KEYS,
								"" + System.currentTimeMillis());
						
						uacnexecute.ExecutePushMessage(treemap, 0, 1);
		
						// Clearing the input after sending means the duplicate check compares the
						// next input with the stored text, not with the box.
						chat_send_message_editText.setText("");
					}else{
						// Integer division of the interval in milliseconds gives whole seconds;
						// for example, 5000 shows 5 and 1500 shows 1.
						Toast.makeText(UaCnChat.this, "发言速度过快！请"+(Users.getChatsleeptimes()/1000) + "秒后再发送！", Toast.LENGTH_SHORT).show();
					}
					
					// Runs for both accepted and throttled sends: hides the keyboard and scrolls
					// to the last row, which shows a newly appended message.
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(chat_send_message_editText.getWindowToken(), 0);
					chat_content_listView.setSelection(chat_content_listView.getCount()-1);
				}
			}
		});
		chat_content_listView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Position is sampled only when scrolling stops or a touch scroll begins, not
				// during a fling.
				if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					X = chat_content_listView.getFirstVisiblePosition();
					View child = chat_content_listView.getChildAt(0);
					// With no visible child, for example on an empty list, the offset falls back
					// to 0.
					Y = child == null ? 0 : child.getTop();
					myapp.X = X;
					myapp.Y = Y;
					// isNearEnd is true when the first visible row is within 15 rows of the end. For
					// example, 100 rows with the first visible at 86 gives 14, so it is true.
					if(myapp.getChat_content_listView().getCount() - myapp.X <= 15){
						myapp.isNearEnd = true;
					}else{
						myapp.isNearEnd = false;
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				
			}
		});

		//获得配置参数
		AdManager.getInstance(this).asyncGetOnlineConfig("chat", new OnlineConfigCallBack() {
			
			@Override
			public void onGetOnlineConfigSuccessful(String key, String value) {
				// Any value other than "off" loads an interstitial and shows it, set to close on
				// its own after 5000 milliseconds; a failed fetch shows nothing.
				if (!value.equals("off")) {
					SpotManager.getInstance(UaCnChat.this).setAutoCloseSpot(true);
					SpotManager.getInstance(UaCnChat.this).setCloseTime(5000);
					SpotManager.getInstance(UaCnChat.this).loadSpotAds();
					SpotManager.getInstance(UaCnChat.this).showSpotAds(UaCnChat.this);
				}		
			}
			
			@Override
			public void onGetOnlineConfigFailed(String key) {
			}
			
		});
		
		AdManager.getInstance(this).asyncGetOnlineConfig("chat_sleep_times", new OnlineConfigCallBack() {
			
			@Override
			public void onGetOnlineConfigSuccessful(String key, String value) {
				try {
					// A value that is not numeric, or is null, throws inside parseLong and is
					// ignored, keeping the previous interval; "3000" gives a 3-second throttle.
					Users.setChatsleeptimes(Long.parseLong(value));
				} catch (Exception e) {
				}	
			}
			
			@Override
			public void onGetOnlineConfigFailed(String key) {
			}
		});
		
		AdManager.getInstance(this).asyncGetOnlineConfig("chat_name", new OnlineConfigCallBack() {
			
			@Override
			public void onGetOnlineConfigSuccessful(String key, String value) {
				try {
					// value+"" turns a null value into the text "null" rather than throwing.
					Users.setMychatname(value+"");
				} catch (Exception e) {
				}	
				// The title is refreshed from Users after a successful fetch; a failed fetch
				// leaves the title unchanged.
				chat_name_textView.setText(""+Users.getMychatname());
			}
			
			@Override
			public void onGetOnlineConfigFailed(String key) {
			}
		});
		
		// While the profile still has this name, the edit dialog opens at once, and its cancel
		// button refuses to close until a different name is saved.
		if(Users.getName().equals("云雀会员")){
			usersziliao();
		}
		
		// Sound is switched on at creation, and onStart switches it on again.
		Users.setSoundOn(true);
	}

	//聊天表情添加
	private void HashMapFace(){
		// Appends 50 entries in grid order. FaceName is both the grid label and the text inserted
		// after "/" when a face is tapped. This is only called once, from onCreate; a second call
		// would duplicate every entry.
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "亲亲");
		FaceHashMap.put("Face", R.drawable.qinqin);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "可爱");
		FaceHashMap.put("Face", R.drawable.keai);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "白眼");
		FaceHashMap.put("Face", R.drawable.baiyan);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "抱抱");
		FaceHashMap.put("Face", R.drawable.baobao);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "抱拳");
		FaceHashMap.put("Face", R.drawable.baoquan);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "便便");
		FaceHashMap.put("Face", R.drawable.bianbian);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "鄙视");
		FaceHashMap.put("Face", R.drawable.bishi);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "擦汗");
		FaceHashMap.put("Face", R.drawable.chahan);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "呲牙");
		FaceHashMap.put("Face", R.drawable.ciya);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "得意");
		FaceHashMap.put("Face", R.drawable.deyi);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "发呆");
		FaceHashMap.put("Face", R.drawable.fadai);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "发怒");
		FaceHashMap.put("Face", R.drawable.fanu);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "害羞");
		FaceHashMap.put("Face", R.drawable.haixiu);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "汗");
		FaceHashMap.put("Face", R.drawable.han);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "憨笑");
		FaceHashMap.put("Face", R.drawable.hanxiao);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "红脸");
		FaceHashMap.put("Face", R.drawable.honglian);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "坏笑");
		FaceHashMap.put("Face", R.drawable.huaixiao);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "疑惑");
		FaceHashMap.put("Face", R.drawable.yihuo);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "疑问");
		FaceHashMap.put("Face", R.drawable.yiwen);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "右哼哼");
		FaceHashMap.put("Face", R.drawable.youhengheng);
		FaceArrayList.add(FaceHashMap);

		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "晕");
		FaceHashMap.put("Face", R.drawable.yun);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "惊恐");
		FaceHashMap.put("Face", R.drawable.jingkong);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "可怜");
		FaceHashMap.put("Face", R.drawable.kelian);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "酷");
		FaceHashMap.put("Face", R.drawable.ku);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "快哭了");
		FaceHashMap.put("Face", R.drawable.kuaikule);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "哭泣");
		FaceHashMap.put("Face", R.drawable.kuqi);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "流汗");
		FaceHashMap.put("Face", R.drawable.liuhan);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "流泪");
		FaceHashMap.put("Face", R.drawable.liulei);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "呕吐");
		FaceHashMap.put("Face", R.drawable.outu);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "撇嘴");
		FaceHashMap.put("Face", R.drawable.piezui);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "强");
		FaceHashMap.put("Face", R.drawable.qiang);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "敲打");
		FaceHashMap.put("Face", R.drawable.qiaoda);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "弱");
		FaceHashMap.put("Face", R.drawable.ruo);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "色");
		FaceHashMap.put("Face", R.drawable.se);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "胜利");
		FaceHashMap.put("Face", R.drawable.shengli);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "睡觉");
		FaceHashMap.put("Face", R.drawable.shuijiao);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "偷笑");
		FaceHashMap.put("Face", R.drawable.touxiao);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "吐舌");
		FaceHashMap.put("Face", R.drawable.tushe);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "委屈");
		FaceHashMap.put("Face", R.drawable.weiqu);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "微笑");
		FaceHashMap.put("Face", R.drawable.weixiao);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "吻");
		FaceHashMap.put("Face", R.drawable.wen);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "握手");
		FaceHashMap.put("Face", R.drawable.woshou);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "吓");
		FaceHashMap.put("Face", R.drawable.xia);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "嘘");
		FaceHashMap.put("Face", R.drawable.xu);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "再见");
		FaceHashMap.put("Face", R.drawable.zaijian);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "折磨");
		FaceHashMap.put("Face", R.drawable.zhemo);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "咒骂");
		FaceHashMap.put("Face", R.drawable.zhouma);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "抓狂");
		FaceHashMap.put("Face", R.drawable.zhuakuang);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "猪头");
		FaceHashMap.put("Face", R.drawable.zhutou);
		FaceArrayList.add(FaceHashMap);
		
		FaceHashMap = new HashMap<String, Object>();
		FaceHashMap.put("FaceName", "勾引");
		FaceHashMap.put("Face", R.drawable.gouyin);
		FaceArrayList.add(FaceHashMap);
	}

	@Override
	protected void onStart() {
		// Every return to the foreground turns sound back on, undoing an earlier mute, and scrolls
		// to the newest message.
		Users.setSoundOn(true);
		chat_content_listView.setSelection(chat_content_listView.getCount()-1);
		super.onStart();
	}

	@Override
	protected void onResume() {
		// Statistics sessions are paired: onResume opens one and onPause closes it.
		StatService.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}

	class GridViewItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The item is one of the FaceArrayList maps. The token is appended at the end of the
			// text regardless of the cursor; for example, "hi" plus 微笑 becomes "hi/微笑".
			HashMap<?, ?> GridItem = (HashMap<?, ?>) parent.getItemAtPosition(position);
			String InputText = chat_send_message_editText.getText().toString();
			chat_send_message_editText.setText(InputText + "/" + GridItem.get("FaceName").toString());
		}
	
	}

	// 转义SQL字符串中的单引号
	private String sqlEscape(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal; for example,
		// a'b becomes a''b.
		return value.replace("'", "''");
	}

	private void usersziliao(){
		LayoutInflater for_layout = LayoutInflater.from(this);
			// ForView is the layout whose fields are read below. Because setContentView is called
			// after show(), it replaces the content the dialog set up while showing.
			View ForView = for_layout.inflate(R.layout.dialog_myedit_layout,null);
			final AlertDialog ForDialog = new AlertDialog.Builder(UaCnChat.this).create();

			Window ForWin = ForDialog.getWindow();
			WindowManager.LayoutParams s_lp = ForWin.getAttributes();
			s_lp.alpha = 0.9f; // 透明度
			ForWin.setAttributes(s_lp);

			ForDialog.setView(getLayoutInflater().inflate(R.layout.dialog_myedit_layout,null));
			ForDialog.show();
			ForDialog.getWindow().setGravity(Gravity.CENTER);
			ForDialog.getWindow().setContentView(ForView);
			
			final EditText dialog_myedit_name_editText = (EditText)ForView.findViewById(R.id.dialog_myedit_name_editText);
			final Spinner dialog_myedit_sex_spinner = (Spinner)ForView.findViewById(R.id.dialog_myedit_sex_spinner);
			final EditText dialog_myedit_age_editText = (EditText)ForView.findViewById(R.id.dialog_myedit_age_editText);
			final EditText dialog_myedit_mylog_editText = (EditText)ForView.findViewById(R.id.dialog_myedit_mylog_editText);
			final EditText dialog_myedit_qq_editText = (EditText)ForView.findViewById(R.id.dialog_myedit_qq_editText);
			
			
			// Fields are prefilled from Users. The sex spinner is not preselected, so it starts on
			// its first choice, "男".
			dialog_myedit_name_editText.setText(""+Users.getName());
			dialog_myedit_age_editText.setText(""+Users.getAge());
			dialog_myedit_mylog_editText.setText(""+Users.getMyLog());
			dialog_myedit_qq_editText.setText(""+Users.getMyQQ());
			
			Button dialog_myedit_post_ok_button = (Button)ForView.findViewById(R.id.dialog_myedit_post_ok_button);
			Button dialog_myedit_post_no_button = (Button)ForView.findViewById(R.id.dialog_myedit_post_no_button);
			
			dialog_myedit_sex_spinner.setAdapter(list_spinner_data());
			
			dialog_myedit_post_ok_button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Limits are counted in string length: name 1 to 10 characters, age 1 or 2
					// characters, signature up to 20, QQ number 5 to 11; the placeholder name is
					// rejected last.
					if(dialog_myedit_name_editText.getText().toString().length() < 1 || dialog_myedit_name_editText.getText().toString().length() > 10){
						Toast.makeText(UaCnChat.this, "请输入1-10字的昵称", Toast.LENGTH_SHORT).show();
					}else if(dialog_myedit_age_editText.getText().toString().length() < 1 || dialog_myedit_age_editText.getText().toString().length() > 2){
						Toast.makeText(UaCnChat.this, "年龄1-99岁", Toast.LENGTH_SHORT).show();
					}else if(dialog_myedit_mylog_editText.getText().toString().length() > 20){
						Toast.makeText(UaCnChat.this, "请输入小于20字的个性签名！", Toast.LENGTH_SHORT).show();
					}else if(dialog_myedit_qq_editText.getText().toString().length() < 5 || dialog_myedit_qq_editText.getText().toString().length() > 11){
						Toast.makeText(UaCnChat.this, "请输入5-11位的qq号码", Toast.LENGTH_SHORT).show();
					}else if(dialog_myedit_name_editText.getText().toString().equals("云雀会员")){
						Toast.makeText(UaCnChat.this, "请修改昵称！", Toast.LENGTH_SHORT).show();
					}
					else{
						// The in-memory profile is updated first, then row ID 1 of the Users
						// table, with every value passed through sqlEscape before being inlined
						// into the statement.
						Users.setAge(dialog_myedit_age_editText.getText().toString());
						Users.setSex(dialog_myedit_sex_spinner.getSelectedItem().toString());
						Users.setName(dialog_myedit_name_editText.getText().toString());
						Users.setMyLog(dialog_myedit_mylog_editText.getText().toString());
						Users.setMyQQ(dialog_myedit_qq_editText.getText().toString());
						
						UaCn.Update("update Users set Name = '"+sqlEscape(dialog_myedit_name_editText.getText().toString())
								+"',Sex ='"+sqlEscape(dialog_myedit_sex_spinner.getSelectedItem().toString())
								+"',Age='"+sqlEscape(dialog_myedit_age_editText.getText().toString())
								+"',MyLog='"+sqlEscape(dialog_myedit_mylog_editText.getText().toString())
								+"',QQ='"+sqlEscape(dialog_myedit_qq_editText.getText().toString())
								+"' where ID = 1");
						
						Toast.makeText(UaCnChat.this, "资料修改成功！", Toast.LENGTH_SHORT).show();
						ForDialog.dismiss();
					}
				}
			});
			
			dialog_myedit_post_no_button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Checks the saved name in Users, not the text box, so cancel only works once
					// a non-placeholder name has been saved with OK.
					if(Users.getName().equals("云雀会员")){
						Toast.makeText(UaCnChat.this, "请修改昵称！", Toast.LENGTH_SHORT).show();
					}else{
						ForDialog.dismiss();
					}
				}
			});
	}
	
	private ArrayAdapter<String> list_spinner_data() {
		// The chosen string is saved as Sex both in Users and in the table.
		List<String> list = new ArrayList<String>();
		list.add("男");
		list.add("女");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		return adapter;
	}	

	@SuppressLint("InflateParams")
	class users_ziliao_button implements OnClickListener{

		@Override
		public void onClick(View v) {
			usersziliao();
		}	
	}
	
	class on_itemlong_click implements OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The chosen index selects the action: 0 shows the sender's profile, 1 copies the
			// message, 2 clears the chat.
			String[] items = { "查看资料", "复制消息","消息清屏" };
			// The row is a map from myapp.ChatArrayList. The profile and copy actions call
			// toString on each key they read, so every one of those keys must be present.
			final HashMap<?, ?> hash = (HashMap<?, ?>) parent.getItemAtPosition(position);
			new AlertDialog.Builder(UaCnChat.this).setItems(items, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						String[] items = { "昵称："+hash.get("UserName").toString() +
								"\n性别："+hash.get("UserSex").toString() +
								"\n年龄："+hash.get("UserAge").toString() +
								"\n心情短语："+hash.get("UserLog").toString() +
								"\nQQ号码："+hash.get("UserQQ").toString()
								,"添加为QQ好友","去TA的QQ空间" };
						// In this second menu, index 0 is the profile text itself and does
						// nothing. Indexes 1 and 2 need a login, meaning a session id other than
						// "0".
						new AlertDialog.Builder(UaCnChat.this).setItems(items, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case 1:
									if(Users.getMysid().equals("0")){
										Toast.makeText(UaCnChat.this, "请先登录！", Toast.LENGTH_SHORT).show();
									}else{
										// The QQ number is passed through Uri.encode before it
										// goes into the query string; the session id is inserted
										// as it is.
										addfriend("http://q32.3g.qq.com/g/s?sid="+ Users.getMysid() +"&aid=addFriend&uin="+Uri.encode(hash.get("UserQQ").toString())+"&KqqWap_Act=7&qqId="+Uri.encode(hash.get("UserQQ").toString()));
									}
									break;
								case 2:			
									if(Users.getMysid().equals("0")){
										Toast.makeText(UaCnChat.this, "请先登录！", Toast.LENGTH_SHORT).show();
									}else{
										// Opens the in-app web screen, passing the title and the
										// address as extras.
										Intent go_zone1 = new Intent(UaCnChat.this, UaCnWebView.class);
										go_zone1.putExtra("AppTitle", "QQ空间");
										go_zone1.putExtra("Url", "http://blog60.z.qq.com/blog_wap.jsp?B_UID="+Uri.encode(hash.get("UserQQ").toString())+"&sid="+Users.getMysid()+"&g_ut=2");
										startActivity(go_zone1);
									}	
									break;
								}
							}
						}).show();
						break;
					case 1:
						ClipboardManager cmb = (ClipboardManager)UaCnChat.this.getSystemService(Context.CLIPBOARD_SERVICE); 
						// Copies the raw Msg text, using the legacy text clipboard API.
						cmb.setText(""+hash.get("Msg").toString());
						Toast.makeText(UaCnChat.this, "已复制到剪切版！", Toast.LENGTH_SHORT).show();
						break;
					case 2:
						// The list is application-wide, so clearing it empties the chat on every
						// screen bound to this adapter.
						myapp.ChatArrayList.clear();
						myapp.MyChatAdapter.notifyDataSetChanged();
						break;
					}
				}
			}).show();	
			// Returning false reports the long press as not consumed.
			return false;
		}
	}

	@SuppressLint({ "InflateParams", "SetJavaScriptEnabled" })
	private void addfriend(String Url) {
	     LayoutInflater WebAdd_inflater = LayoutInflater.from(UaCnChat.this);
	     final View WebAddView = WebAdd_inflater.inflate(R.layout.dialog_add_friend,null);
	     final Dialog WebAddDialog = new Dialog(UaCnChat.this,R.style.mydialog);
	     
	     Window window = WebAddDialog.getWindow();
	     WindowManager.LayoutParams wm = window.getAttributes();
	     wm.alpha = 0.9f;
	     window.setAttributes(wm);
	     // Touching outside the dialog cancels it.
	     WebAddDialog.setCanceledOnTouchOutside(true);
	     WebAddDialog.show();
	     WebAddDialog.getWindow().setGravity(Gravity.CENTER);
	     WebAddDialog.getWindow().setContentView(WebAddView);

	     WebView add_friend_webView = (WebView)WebAddView.findViewById(R.id.add_friend_webView);
	     add_friend_webView.getSettings().setJavaScriptEnabled(true);
	     // Each navigation is loaded into the same WebView and reported as handled, so followed
	     // links stay inside the dialog instead of opening elsewhere.
	     add_friend_webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;
			}
	     });
	     add_friend_webView.loadUrl(Url);
	}
}
