/*
 * A string map sorted by key that refuses to store null or empty values, so only keys with real
 * text are kept and iterated in natural key order.
 */
package com.example.uacn.cn.qzone.tykkuangzan.sys;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.TreeMap;

/**
 * 
 *MyTreeMap
空值字段自动过滤
*/
public class MyTreeMap extends TreeMap<String, String> {
	private static final long serialVersionUID = 1L;

	@SuppressLint("NewApi")
	@Override
	public String put(String key, String value) {
		// The call returns null without storing anything, and an entry already under that key
		// keeps its old value.
		if (TextUtils.isEmpty(value)) {
			return null;
		} else {
			return super.put(key, value);
		}
	}

}
