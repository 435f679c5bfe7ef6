/*
 * Returns the current time as HH:mm:ss for key 0 and an empty string for any other key.
 */
package com.example.uacn.cn.qzone.tykkuangzan.sys;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimesExecute {
	
	@SuppressLint("SimpleDateFormat")
	public static String Times(int key) {
		// "HH" is the 24-hour clock, so 13:05:00 prints as 13:05:00.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String Times="";
		switch (key) {
		case 0://当前时间
			// The formatter uses the device's default time zone. A new formatter is made on each
			// call, so none is shared between threads.
			Times=""+sdf.format(new Date());
			break;
		default:
			break;
		}
		return Times;
	}
}
