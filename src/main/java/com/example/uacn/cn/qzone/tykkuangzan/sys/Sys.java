/*
 * Holds static helpers that share no state. MatcherStr pulls the first regex capture out of a
 * text. PostHtml sends a fixed set of form fields to SysDim.PostHtml_URL and returns the reply
 * body. face turns "/name" emoticon codes into HTML img tags and replaces four listed words with
 * "?".
 */
package com.example.uacn.cn.qzone.tykkuangzan.sys;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.example.uacn.cn.qzone.tykkuangzan.R;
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
	 * Returns group 1 of the first match, or the literal string "null" when nothing matches. Regex
	 * must contain a capturing group, or group(1) throws.
	 */
	public static String MatcherStr(String Html, String Regex, int Key) {

		String outStr = "null";
		Matcher matcher = Pattern.compile(Regex).matcher(Html);
		if (matcher.find()) {
			outStr = matcher.group(1);
		}
		return outStr;
	}

	// -------------------------Post-----------------------
	public static String PostHtml(String UsId, String ForNumber, String QQNumber,
			String ZuanName, String Content, String JieGuo) {

		// "0" is returned for a 404 and for any exception; a body that is itself "0" looks the
		// same to the caller.
		String OutHtml = "0";
		// The outer catch swallows anything the inner ones miss, such as a URL that HttpPost
		// rejects, and leaves the result at "0".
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
			// A fixed Submit field is sent with every post, after the six caller values.
			params.add(new BasicNameValuePair("Submit", "发送"));
			try {
				// Sends the values as a UTF-8 form, so Chinese text arrives intact.
				httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpResponse response = client.execute(httppost);
				// Only 404 is treated as failure; any other status, such as 500, still returns its
				// body.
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
				// A new client is made for each call, and its connections are shut down here
				// whether the request succeeded or threw.
				client.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
		}
		return OutHtml;
	}
	public static String face(String val) {
	    // Each replace works on the whole string in the order listed. The src value is an integer
	    // R.drawable id, not a path, so "/微笑" becomes an img tag whose src is the id of
	    // R.drawable.weixiao.
	    val = val.replace("/可爱","<img src=\"" + R.drawable.keai + "\" />");
	    val = val.replace("/亲亲","<img src=\"" + R.drawable.qinqin + "\" />");
	    val = val.replace("/白眼","<img src=\"" + R.drawable.baiyan + "\" />");
	    val = val.replace("/抱抱","<img src=\"" + R.drawable.baobao + "\" />");
	    val = val.replace("/抱拳","<img src=\"" + R.drawable.baoquan + "\" />"); 
	    val = val.replace("/便便","<img src=\"" + R.drawable.bianbian + "\" />");
	    val = val.replace("/鄙视","<img src=\"" + R.drawable.bishi + "\" />");
	    val = val.replace("/擦汗","<img src=\"" + R.drawable.chahan + "\" />");
	    val = val.replace("/呲牙","<img src=\"" + R.drawable.ciya + "\" />");
	    val = val.replace("/得意","<img src=\"" + R.drawable.deyi + "\" />");
	    val = val.replace("/发呆","<img src=\"" + R.drawable.fadai + "\" />");
	    val = val.replace("/发怒","<img src=\"" + R.drawable.fanu + "\" />");
	    val = val.replace("/害羞","<img src=\"" + R.drawable.haixiu + "\" />");
	    val = val.replace("/汗","<img src=\"" + R.drawable.han + "\" />");
	    val = val.replace("/憨笑","<img src=\"" + R.drawable.hanxiao + "\" />");
	    val = val.replace("/红脸","<img src=\"" + R.drawable.honglian + "\" />");
	    val = val.replace("/坏笑","<img src=\"" + R.drawable.huaixiao + "\" />");
	    val = val.replace("/疑惑","<img src=\"" + R.drawable.yihuo + "\" />");
	    val = val.replace("/疑问","<img src=\"" + R.drawable.yiwen + "\" />");
	    val = val.replace("/右哼哼","<img src=\"" + R.drawable.youhengheng + "\" />");
	    val = val.replace("/晕","<img src=\"" + R.drawable.yun + "\" />");
	    val = val.replace("/惊恐","<img src=\"" + R.drawable.jingkong + "\" />");
	    val = val.replace("/可怜","<img src=\"" + R.drawable.kelian + "\" />");
	    val = val.replace("/酷","<img src=\"" + R.drawable.ku + "\" />");
	    val = val.replace("/快哭了","<img src=\"" + R.drawable.kuaikule + "\" />");
	    val = val.replace("/哭泣","<img src=\"" + R.drawable.kuqi + "\" />");
	    val = val.replace("/流汗","<img src=\"" + R.drawable.liuhan + "\" />");
	    val = val.replace("/流泪","<img src=\"" + R.drawable.liulei + "\" />");
	    val = val.replace("/呕吐","<img src=\"" + R.drawable.outu + "\" />");
	    val = val.replace("/撇嘴","<img src=\"" + R.drawable.piezui + "\" />");
	    val = val.replace("/强","<img src=\"" + R.drawable.qiang + "\" />");
	    val = val.replace("/敲打","<img src=\"" + R.drawable.qiaoda + "\" />");
	    val = val.replace("/弱","<img src=\"" + R.drawable.ruo + "\" />");
	    val = val.replace("/色","<img src=\"" + R.drawable.se + "\" />");
	    val = val.replace("/胜利","<img src=\"" + R.drawable.shengli + "\" />");
	    val = val.replace("/睡觉","<img src=\"" + R.drawable.shuijiao + "\" />");
	    val = val.replace("/偷笑","<img src=\"" + R.drawable.touxiao + "\" />");
	    val = val.replace("/吐舌","<img src=\"" + R.drawable.tushe + "\" />");
	    val = val.replace("/委屈","<img src=\"" + R.drawable.weiqu + "\" />");
	    val = val.replace("/微笑","<img src=\"" + R.drawable.weixiao + "\" />");
	    val = val.replace("/吻","<img src=\"" + R.drawable.wen + "\" />");
	    val = val.replace("/握手","<img src=\"" + R.drawable.woshou + "\" />");
	    val = val.replace("/吓","<img src=\"" + R.drawable.xia + "\" />");
	    val = val.replace("/嘘","<img src=\"" + R.drawable.xu + "\" />");
	    val = val.replace("/再见","<img src=\"" + R.drawable.zaijian + "\" />");
	    val = val.replace("/折磨","<img src=\"" + R.drawable.zhemo + "\" />");
	    val = val.replace("/咒骂","<img src=\"" + R.drawable.zhouma + "\" />");
	    val = val.replace("/抓狂","<img src=\"" + R.drawable.zhuakuang + "\" />");
	    val = val.replace("/猪头","<img src=\"" + R.drawable.zhutou + "\" />");
	    val = val.replace("/勾引","<img src=\"" + R.drawable.gouyin + "\" />");
	    val = val.replace("/优爱秒赞","<img src=\"" + R.drawable.ic_launcher + "\" />");
	    val = val.replace("/约会","<img src=\"" + R.drawable.yuehui + "\" />");
	    val = val.replace("/跳舞","<img src=\"" + R.drawable.tiaowu + "\" />");
	    // Runs after the emoticon replacements. The four words are matched as plain substrings
	    // anywhere in the text, and each becomes a single "?".
	    val=val.replace("垃圾", "?");
		val=val.replace("草你妈", "?");
		val=val.replace("煞笔", "?");
		val=val.replace("鸡巴", "?");
		
		return val;
	}
}
