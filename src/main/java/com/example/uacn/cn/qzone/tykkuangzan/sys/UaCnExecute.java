/*
 * Signs a parameter map and posts it over HTTP on a background executor, then reports the response
 * body to the application's handler. ExecutePushMessage only forwards to ExecuteSign. ExecuteSign
 * adds the key and a timestamp, computes an MD5 signature over the method, URL, parameters and
 * secret, and builds a query string. ExecuteMessage then sends the request and posts a Message
 * carrying the body and the caller's what code. The HTTP objects and OutHtml are instance fields
 * reused by every task this object submits, and the map passed in is emptied once the request
 * finishes.
 */
package com.example.uacn.cn.qzone.tykkuangzan.sys;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.example.uacn.cn.qzone.tykkuangzan.MyApplication;
import com.example.uacn.cn.qzone.tykkuangzan.users.SysDim;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class UaCnExecute extends MyApplication{
    
	HttpPost u_httppost;
	DefaultHttpClient client;
	HttpResponse response = null;
	
	Context context;
	/**
	 * Holds the literal string "null" between requests; a task overwrites it only on an HTTP 200
	 * reply, so any other outcome reports "null" to the handler.
	 */
	private String OutHtml ="null";	  
	
	//提交到handler
	MyApplication myapp = null;
	
	//构造函数
	public UaCnExecute(Context context){
		super();
		this.context = context;
	}
	//处理推送消息
	public void ExecutePushMessage(final MyTreeMap treemap, final int pushkey,final int what){
		ExecuteSign(treemap, pushkey, what);
	}
	public void ExecuteSign(final MyTreeMap treemap, final int pushkey,final int what) {
		treemap.put(SysDim.PUT_APIKEY, SysDim.API_KEY);
		 // Seconds since the epoch, truncated: 12345678 ms becomes "12345".
		 treemap.put(SysDim.PUT_TIMESTAMP, (System.currentTimeMillis()/1000)+"");
				 
		 StringBuilder sb =new StringBuilder();
		 sb.append(SysDim.Push_Method);
		 sb.append(SysDim.Push_URL);
		 for(Map.Entry<String, String> n:treemap.entrySet()){
			 sb.append(n.getKey());
			 sb.append(SysDim.PARAM_EQUALS);
			 sb.append(n.getValue());
		 }
		 sb.append(SysDim.SECRET_KEY);	 
		 try {
			MessageDigest md=MessageDigest.getInstance("MD5");
			md.reset();
			// The whole base string, secret included, is URL-encoded before hashing.
			md.update(urlencode(sb.toString()).getBytes());
			byte[] res=md.digest();//更新后，调用此方法完成hash计算。
			sb.setLength(0);
			for(byte bs:res){
				// Masking with 0xff turns byte -1 into 255, printed as "ff" rather than a
				// sign-extended value; 16 digest bytes give 32 characters.
				sb.append(String.format(SysDim.HEX_FORMAT, bs & 0xff));
			}
			treemap.put("sign", sb.toString());
			sb.setLength(0);
			for(Map.Entry<String, String> u:treemap.entrySet()){
				sb.append(u.getKey());
				sb.append(SysDim.PARAM_EQUALS);
				sb.append(urlencode(u.getValue()));
				sb.append(SysDim.PARAM_SEPARATOR);
			}
			// Drops the trailing separator; the map always holds apikey and timestamp by now, so
			// it is never empty here.
			sb.setLength(sb.length() - 1);
			ExecuteMessage(SysDim.Push_URL+SysDim.QUERY_START+sb.toString(),treemap,what);
		 } catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {e.printStackTrace();}

	}
     public String urlencode(String text) throws UnsupportedEncodingException{
    	// URLEncoder leaves "*" unescaped and encodes spaces as "+", so "a*b c" becomes "a%2Ab+c".
    	return URLEncoder.encode(text, "UTF-8").replace("*", "%2A");
     }
     public String urldecode(String text) throws UnsupportedEncodingException{
    	return URLDecoder.decode(text, "UTF-8");
     }
     
	public void ExecuteMessage(final String posturl, final MyTreeMap data,final int what){
		 // Resolved on each call, because the handler and executor both come from the application
		 // object; the cast throws ClassCastException if the application context is not a
		 // MyApplication.
		 myapp = (MyApplication) context.getApplicationContext();	 
			final Runnable myRunnable = new Runnable(){		
				@Override
				public void run() {
				     try {
						u_httppost = new HttpPost(new URI(posturl));
					} catch (URISyntaxException e1) {
						  e1.printStackTrace();	
					}
	                client = new DefaultHttpClient();
	                List<NameValuePair> parame = new ArrayList<NameValuePair>();
	                for(Map.Entry<String, String> u:data.entrySet()){
	                	parame.add( new BasicNameValuePair(u.getKey(),u.getValue()) );
	                }
				    response = null;
				    try {
				      // The same parameters, sign included, travel both in the URL query and as a
				      // UTF-8 form body.
				      u_httppost.setEntity(new  UrlEncodedFormEntity(parame,HTTP.UTF_8));
					  response = client.execute(u_httppost);
					 } catch (Exception e) {
							 e.printStackTrace();
					  }
				     
					   try {
						  if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
							  OutHtml = EntityUtils.toString(response.getEntity());
						  }						  
					   } catch (Exception e) {
						   e.printStackTrace();
					   }
					   // A new client is built for every task, so its connections are released
					   // here each time.
					   client.getConnectionManager().shutdown();
				    
					   Message msg=new Message();
					   Bundle b =new Bundle();
					   b.putString("OutHtml", ""+OutHtml);
					   b.putInt("what", what);
					   msg.setData(b);
					   myapp.getMhandler().sendMessage(msg);
					   
					   // Resets the shared result so the next task does not report this body, then
					   // empties the caller's map.
					   OutHtml ="null";
					   data.clear();
					   try {
						    Thread.sleep(50);
					   } catch (InterruptedException e) {
						    e.printStackTrace();
					   }
				}
			};
		 myapp.executor.execute(myRunnable);
	 }
}
