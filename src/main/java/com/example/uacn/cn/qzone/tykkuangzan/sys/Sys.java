package com.example.uacn.cn.qzone.tykkuangzan.sys;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.example.uacn.cn.qzone.tykkuangzan.users.SysDim;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Sys {

	/**
	 * Returns group 1 of the first match, or the literal string "null" when nothing matches. Str
	 * must contain a capturing group, or group(1) throws.
	 */
	public static String MatcherStr(String Html, String Str, int Key) {

		String outStr = "null";
		Matcher matcher = Pattern.compile(Str).matcher(Html);
		if (matcher.find()) {
			outStr = matcher.group(1);
		}
		return outStr;
	}

	// -------------------------Post-----------------------
	public static String PostHtml(String UsId, String ForNumber, String QQNumber,
			String ZuanName, String Content, String JieGuo) {

		// "0" comes back on a 404 or on any failure. Otherwise the response body is returned.
		String OutHtml = "0";
		try {
			String url = SysDim.PostHtml_URL;
			HttpPost httppost = new HttpPost(url);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("UsId", UsId));
			params.add(new BasicNameValuePair("ForNumber", ForNumber));
			params.add(new BasicNameValuePair("QQNumber", QQNumber));
			params.add(new BasicNameValuePair("ZuanName", ZuanName));
			params.add(new BasicNameValuePair("Content", Content));
			params.add(new BasicNameValuePair("JieGuo", JieGuo));
			params.add(new BasicNameValuePair("Submit", "发送"));
			try {
				// The form is encoded as UTF-8 so Chinese text in the fields is sent intact.
				httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpResponse response = client.execute(httppost);
				if (response.getStatusLine().getStatusCode() == 404) {

				} else {

					HttpEntity entity = response.getEntity();
					OutHtml = EntityUtils.toString(entity);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
		}
		return OutHtml;
	}
	/**
	 * Order matters here: each replace works on the output of the ones before it, so a tag
	 * containing an earlier tag's text has already been changed.
	 */
	public static String face(String Val) {
		String val=Val;
	    val = val.replace("/可爱","<img src=\"2130837545\" />");
	    val = val.replace("/亲亲","<img src=\"2130837564\" />");
	    val = val.replace("/白眼","<img src=\"2130837505\" />");
	    val = val.replace("/抱抱","<img src=\"2130837506\" />");
	    val = val.replace("/抱拳","<img src=\"2130837507\" />"); 
	    val = val.replace("/便便","<img src=\"2130837513\" />");
	    val = val.replace("/鄙视","<img src=\"2130837514\" />");
	    val = val.replace("/擦汗","<img src=\"2130837515\" />");
	    val = val.replace("/呲牙","<img src=\"2130837520\" />");
	    val = val.replace("/得意","<img src=\"2130837524\" />");
	    val = val.replace("/发呆","<img src=\"2130837530\" />");
	    val = val.replace("/发怒","<img src=\"2130837531\" />");
	    val = val.replace("/害羞","<img src=\"2130837533\" />");
	    val = val.replace("/汗","<img src=\"2130837534\" />");
	    val = val.replace("/憨笑","<img src=\"2130837535\" />");
	    val = val.replace("/红脸","<img src=\"2130837536\" />");
	    val = val.replace("/坏笑","<img src=\"2130837537\" />");
	    val = val.replace("/疑惑","<img src=\"2130837585\" />");
	    val = val.replace("/疑问","<img src=\"2130837586\" />");
	    val = val.replace("/右哼哼","<img src=\"2130837587\" />");
	    val = val.replace("/晕","<img src=\"2130837589\" />");
	    val = val.replace("/惊恐","<img src=\"2130837544\" />");
	    val = val.replace("/可怜","<img src=\"2130837546\" />");
	    val = val.replace("/酷","<img src=\"2130837548\" />");
	    val = val.replace("/快哭了","<img src=\"2130837549\" />");
	    val = val.replace("/哭泣","<img src=\"2130837550\" />");
	    val = val.replace("/流汗","<img src=\"2130837552\" />");
	    val = val.replace("/流泪","<img src=\"2130837553\" />");
	    val = val.replace("/呕吐","<img src=\"2130837558\" />");
	    val = val.replace("/撇嘴","<img src=\"2130837559\" />");
	    val = val.replace("/强","<img src=\"2130837562\" />");
	    val = val.replace("/敲打","<img src=\"2130837563\" />");
	    val = val.replace("/弱","<img src=\"2130837567\" />");
	    val = val.replace("/色","<img src=\"2130837568\" />");
	    val = val.replace("/胜利","<img src=\"2130837569\" />");
	    val = val.replace("/睡觉","<img src=\"2130837570\" />");
	    val = val.replace("/偷笑","<img src=\"2130837575\" />");
	    val = val.replace("/吐舌","<img src=\"2130837577\" />");
	    val = val.replace("/委屈","<img src=\"2130837579\" />");
	    val = val.replace("/微笑","<img src=\"2130837580\" />");
	    val = val.replace("/吻","<img src=\"2130837581\" />");
	    val = val.replace("/握手","<img src=\"2130837582\" />");
	    val = val.replace("/吓","<img src=\"2130837583\" />");
	    val = val.replace("/嘘","<img src=\"2130837584\" />");
	    val = val.replace("/再见","<img src=\"2130837590\" />");
	    val = val.replace("/折磨","<img src=\"2130837591\" />");
	    val = val.replace("/咒骂","<img src=\"2130837592\" />");
	    val = val.replace("/抓狂","<img src=\"2130837593\" />");
	    val = val.replace("/猪头","<img src=\"2130837594\" />");
	    val = val.replace("/勾引","<img src=\"2130837532\" />");
	    val = val.replace("/优爱秒赞","<img src=\"2130837541\" />");
	    val = val.replace("/约会","<img src=\"2130837588\" />");
	    val = val.replace("/跳舞","<img src=\"2130837574\" />");
	    // These words are masked with "?" after all tag replacement is done.
	    val=val.replace("垃圾", "?");
		val=val.replace("草你妈", "?");
		val=val.replace("煞笔", "?");
		val=val.replace("鸡巴", "?");
		
		return val;
	}
}
