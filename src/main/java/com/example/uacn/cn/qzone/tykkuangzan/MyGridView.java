/*
 * Adapter for a grid of faces: each item is a map whose "Face" entry is parsed as a drawable
 * resource id for the cell background and whose "FaceName" entry becomes the caption.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyGridView extends BaseAdapter {
	Context context;
	ArrayList<HashMap<String, Object>> FaceArrayList;

	public MyGridView(Context context, ArrayList<HashMap<String, Object>> ListArrayList) {
		this.context = context;
		this.FaceArrayList = ListArrayList;
	}

	@Override
	public int getCount() {
		return FaceArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return FaceArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh cell is inflated on every call, so convertView is never reused; the holder is
		// only attached as a tag.
		ViewHolder vh = new ViewHolder();		
		convertView = LayoutInflater.from(context).inflate(
				R.layout.buju_face_gridview_layout, null);

		vh.buju_face_imageView = (ImageView) convertView.findViewById(R.id.buju_face_imageView);
		vh.buju_face_name_textView = (TextView) convertView
				.findViewById(R.id.buju_face_name_textView);
		convertView.setTag(vh);
		//设置表情
	    vh.buju_face_imageView.setBackgroundResource(Integer.parseInt(FaceArrayList
				.get(position).get("Face").toString()));
	    
		// Both entries go through toString, so a missing key throws NullPointerException, and a
		// Face value whose text is not an integer throws NumberFormatException.
		vh.buju_face_name_textView.setText(FaceArrayList.get(position)
				.get("FaceName").toString());
		return convertView;
	}

	public class ViewHolder {
		private ImageView buju_face_imageView = null;
		private TextView buju_face_name_textView = null;
	}
}
