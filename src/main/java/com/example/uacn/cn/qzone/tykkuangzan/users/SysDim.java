/*
 * Holds the shared, reassignable string settings for request signing: the credentials, the
 * endpoint and method, the separators and hex format that ExecuteSign joins with, and the
 * parameter names callers use as map keys.
 */
package com.example.uacn.cn.qzone.tykkuangzan.users;

public class SysDim {
	public static String Key_ID ="YOUR_DEV_ID";//devkey
	public static String API_KEY ="YOUR_API_KEY";//apikey
	public static String SECRET_KEY="YOUR_SECRET_KEY";//secretkey
	
	public static String Push_Message="";
	public static String Push_URL = "http://channel.api.duapp.com/rest/2.0/channel/channel";
	public static String Push_Method = "POST";
	public static String PostHtml_URL = "http://www.site.example/appjiancelist.aspx";
	/**
	 * Gives two lowercase hex digits per byte, so the signature is 32 characters.
	 */
	public static String HEX_FORMAT = "%02x";
	public static String PARAM_EQUALS = "=";
	public static String PARAM_SEPARATOR = "&";
	public static String CHANNEL = "channel";
	public static String QUERY_START = "?";
	
	/**
	 * These are keys for the parameter map; ExecuteSign fills in apikey and timestamp itself.
	 */
	public static String PUT_APIKEY = "apikey";
	public static String PUT_USER_ID = "user_id";
	public static String PUT_TIMESTAMP = "timestamp";
	public static String PUT_METHOD = "method";
	public static String PUT_PUSH_TYPE = "push_type";	
	public static String PUT_DEVICE_TYPE = "device_type";
	public static String PUT_MESSAGE = "messages";
	public static String PUT_MESSAGE_TYPE = "message_type";
	public static String PUT_MSG_KEYS = "msg_keys";
	public static String PUT_TAG = "tag";
}
