/*
 * Adapter for the chat list, where each row is a map of values describing a message and its
 * sender. getView picks a right- or left-aligned layout from the "ForKey" value, fills name, age,
 * sex, log and QQ fields, chooses an avatar by sex, and renders the message as HTML whose img tags
 * imageGetter turns into 32x32 drawables. The list is held by reference, so callers change it and
 * then notify the adapter.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.uacn.cn.qzone.tykkuangzan.sys.Sys;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("InflateParams")
public class MyListView extends BaseAdapter {

	Context context;
	public ArrayList<HashMap<String, Object>> ListArrayList;

	public MyListView(Context context, ArrayList<HashMap<String, Object>> ListArrayList) {
		this.ListArrayList = ListArrayList;
		this.context = context;
	}


	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		return ListArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return ListArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		// Only the exact string "0" selects the right-hand layout; any other value, such as "1",
		// selects the left one, and a missing ForKey throws NullPointerException.
		boolean ismyfor = ListArrayList.get(position).get("ForKey")
				.toString().equals("0");
		ViewHolder vh;	
		// A new row is inflated when there is no convertView or when getTag under the key
		// R.drawable.ic_launcher plus position returns null; otherwise the holder is read back
		// from that keyed tag.
		if(convertView==null || convertView.getTag(R.drawable.ic_launcher+position)==null){
			vh = new ViewHolder();
			if (ismyfor) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.buju_chat_msg_0_right_layout, null);
				vh.UserName = (TextView) convertView
						.findViewById(R.id.buju_chat_msg_0_right_username_textView);
				vh.UserAge = (TextView) convertView.findViewById(R.id.buju_chat_0_reght_age_textView);
				vh.UserSex = (TextView) convertView.findViewById(R.id.buju_chat_0_reght_sex_textView);
				vh.UserLog = (TextView) convertView.findViewById(R.id.buju_chat_0_reght_mylog_textView);
				vh.UserQQ = (TextView) convertView.findViewById(R.id.buju_chat_0_reght_qq_textView);
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.buju_chat_msg_1_left_layout, null);
				vh.UserName = (TextView) convertView
						.findViewById(R.id.buju_chat_msg_1_left_username_textView);
				vh.UserAge = (TextView) convertView.findViewById(R.id.buju_chat_1_left_age_textView);
				vh.UserSex = (TextView) convertView.findViewById(R.id.buju_chat_1_left_sex_textView);
				vh.UserLog = (TextView) convertView.findViewById(R.id.buju_chat_1_left_mylog_textView);
				vh.UserQQ = (TextView) convertView.findViewById(R.id.buju_chat_1_left_qq_textView);
			}
			// Both layouts must contain these two ids, since they are looked up after the branch.
			vh.ChatMsg = (TextView) convertView
					.findViewById(R.id.buju_chat_0_msg_textView);
			vh.UserPhotos = (ImageView) convertView
					.findViewById(R.id.buju_chat_0_msg_photo_imageView);

			
			convertView.setTag(R.drawable.ic_launcher+position);
		}else{
			vh = (ViewHolder) convertView.getTag(R.drawable.ic_launcher+position);
		}	
		String msg = ListArrayList.get(position).get("Msg").toString();
		msg = Sys.face(msg);
		vh.UserName.setText(""
				+ ListArrayList.get(position).get("UserName").toString());
		vh.UserAge.setText(""
				+ ListArrayList.get(position).get("UserAge").toString());
		vh.UserSex.setText(""
				+ ListArrayList.get(position).get("UserSex").toString());
		vh.UserLog.setText(""
				+ ListArrayList.get(position).get("UserLog").toString());
		vh.UserQQ.setText(""
				+ ListArrayList.get(position).get("UserQQ").toString());
		
		// Only the exact value "男" gives the dmn picture; any other sex text, including an empty
		// one, gives dmm.
		if(ListArrayList.get(position).get("UserSex").toString().equals("男")){
			vh.UserPhotos.setImageDrawable(context.getResources().getDrawable(R.drawable.dmn));
		}else{
			vh.UserPhotos.setImageDrawable(context.getResources().getDrawable(R.drawable.dmm));
		}		
		
		vh.ChatMsg.setText((Html.fromHtml("" + msg, imageGetter, null)));
		return convertView;
	}

	/** 实现设置表情大小 */
	final Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String sourcePath) {
			// Each img src must be a decimal drawable id: for src "12" parseInt gives 12, that
			// resource is loaded and its bounds set to 0,0,32,32, so every inline image is drawn
			// 32 pixels square whatever its own size; a non-numeric src throws
			// NumberFormatException.
			int resId = Integer
					.parseInt(sourcePath);// resId: id of drawable 要显示的图片id
			Drawable draw = MyListView.this.context.getResources()
					.getDrawable(resId);
			draw.setBounds(0, 0, 32, 32);// 这里设置图片的大小
			return draw;

		}
	};

	public class ViewHolder {
		public TextView ChatMsg = null;
		public ImageView UserPhotos = null;
		public TextView UserName = null;
		public TextView UserSex = null;
		public TextView UserLog = null;
		public TextView UserQQ = null;
		public TextView UserAge = null;

	}
}
