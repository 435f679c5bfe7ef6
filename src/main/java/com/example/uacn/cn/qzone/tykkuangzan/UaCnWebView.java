/*
 * Shows the page named by the "Url" intent extra in a WebView, with a header that starts as
 * "加载中.." and then shows each page title. onCreate first starts an asynchronous online-config
 * lookup for "spot_off". When that reply arrives it may show an interstitial ad, so the ad can
 * appear after the page has started loading. Links stay inside the WebView, and http or https
 * downloads go to an outside app. isExit is shared by onKeyDown and mHandler to build a
 * press-twice exit, and every exit path goes through uacn_webview_finish.
 */
package com.example.uacn.cn.qzone.tykkuangzan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.example.uacn.cn.qzone.tykkuangzan.data.UaCnDaTaService;

import net.youmi.android.AdManager;
import net.youmi.android.dev.OnlineConfigCallBack;
import net.youmi.android.spot.SpotManager;

public class UaCnWebView extends Activity {

		WebView uacn_webView;
		TextView other_my_name_textView;
		boolean isload=true;
		boolean isExit = false;
		/**
		 * Built with this activity as its context; the constructor only stores it, so no database
		 * is opened here.
		 */
		UaCnDaTaService UaCn=new UaCnDaTaService(this);
		/**
		 * Any message clears isExit. The only sender is the delayed message from onKeyDown, so
		 * this closes the two-press exit window.
		 */
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				isExit = false;
				super.handleMessage(msg);}};
		@SuppressLint("SetJavaScriptEnabled")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题栏
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_uacnwebview);
			
			// Declared final so the config callback, which runs later, can read it.
			final String qzurl=getIntent().getStringExtra("Url");
			
			AdManager.getInstance(this).asyncGetOnlineConfig("spot_off",new OnlineConfigCallBack() {
				
				@Override
				public void onGetOnlineConfigSuccessful(String key, String value) {
				
					// The ad is shown only when the online value for "spot_off" is not "off" and
					// the URL does not contain "site.example".
					if(!value.equals("off")){
					if(qzurl.indexOf("site.example")<0){
						// 设置插播为自动调整关闭时间模式
						SpotManager.getInstance(UaCnWebView.this).setAutoCloseSpot(true);
						
						// 展示时间(单位毫秒)
						SpotManager.getInstance(UaCnWebView.this).setCloseTime(5000L);
						
						// 展示插屏广告
						SpotManager.getInstance(UaCnWebView.this).loadSpotAds();
						SpotManager.getInstance(UaCnWebView.this).showSpotAds(UaCnWebView.this);
						
		       			// Records one stats event for each ad shown, under id "2" and label
		       			// "qzone_spot".
		       			StatService.onEvent(UaCnWebView.this, "2","qzone_spot", 1);
						}
					}
				}
				
			
				@Override
				public void onGetOnlineConfigFailed(String key) {
					// When the config cannot be fetched, no ad is shown and only the failure event
					// "4" is recorded.
					StatService.onEvent(UaCnWebView. this,"4","qzone_s_err",1);
				}
			});
			
			
			uacn_webView=(WebView) findViewById(R.id.uacn_webView);
			LinearLayout other_back_layout_btn=(LinearLayout) findViewById(R.id.other_back_layout_btn);
			other_my_name_textView=(TextView) findViewById(R.id.other_my_name_textView);
			// Placeholder text until onReceivedTitle gives the real page title.
			other_my_name_textView.setText("加载中..");
			other_back_layout_btn.setOnClickListener(new View.OnClickListener() {
	    		
				@Override
				public void onClick(View v) {
					// The header layout and the image button both lead to the same exit that ends
					// the process.
					uacn_webview_finish();
				}
			});
			ImageButton other_back_imageButton=(ImageButton) findViewById(R.id.other_back_imageButton);
			other_back_imageButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					uacn_webview_finish();
				}
			});
			uacn_webView.getSettings().setJavaScriptEnabled(true);
			// Loading the URL here and returning true keeps every clicked link inside this WebView
			// instead of opening another app.
			uacn_webView.setWebViewClient(new WebViewClient() {
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                    view.loadUrl(url);
	                    return true;
	            }
	        });
			uacn_webView.setWebChromeClient(new WebChromeClient(){      

			    @Override
			    public void onReceivedTitle(WebView view, String title){
			    	// Adding "" turns a null title into the text "null" in the header.
			    	other_my_name_textView.setText(title+"");
			       super.onReceivedTitle(view, title);     

			        }  
			    });  
			uacn_webView.setDownloadListener(new DownloadListener() {  
                @Override  
                  
                public void onDownloadStart(String url, String userAgent,  
                        String contentDisposition, String mimetype,  
                        long contentLength) {  
                    Uri uri = Uri.parse(url);  
                    String scheme = uri.getScheme();
                    // Only http and https downloads are passed on; any other scheme, such as file
                    // or javascript, is dropped without notice.
                    if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
                    // CATEGORY_BROWSABLE limits the handlers to activities that accept links
                    // opened from a browser.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);  
  
                }  
            });  
            
			// The page loads only after the client, chrome client and download listener are
			// attached, so the first page already uses them.
			uacn_webView.loadUrl(qzurl);
			Toast.makeText(UaCnWebView.this, "加载中...请稍等..", Toast.LENGTH_SHORT).show();
			
		}
		//控制返回键
		@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Back closes a showing interstitial ad first, then walks the WebView history. In
				// every other case, including any other key, the first press arms isExit and the
				// second calls uacn_webview_finish. Every key is consumed.
				if (keyCode == KeyEvent.KEYCODE_BACK && SpotManager.getInstance(this).disMiss(true)) {
					return true;
				}
				if (keyCode == KeyEvent.KEYCODE_BACK&&uacn_webView.canGoBack()) {
					uacn_webView.goBack();
				}else{
			    		if (isExit == false) {
							isExit = true;
							Toast.makeText(getApplicationContext(),
									"再按一次返回 秒赞QQ空间说说主界面", Toast.LENGTH_SHORT)
									.show();
							// After 2000 ms mHandler clears isExit. A second press 1.5 s after the
							// first finishes the activity, while one 3 s later only shows the
							// toast again.
							mHandler.sendEmptyMessageDelayed(0, 2000L);
								}
						else {
								uacn_webview_finish();
						} 
				}return true;
			}
		/**
		 * Starts MainActivity and then ends the whole process with System.exit(0). No later
		 * lifecycle callback of this activity runs after that.
		 */
		private void uacn_webview_finish() {
			Intent intent=new Intent(UaCnWebView.this,MainActivity.class);
			startActivity(intent);
			System.exit(0);
			}
		@Override
		protected void onPause() {					
			// 百度统计
			StatService.onPause(this);
			
			super.onPause();
		}
		@Override
		protected void onResume() {	
			// 百度统计		
			StatService.onResume(this);
			
			super.onResume();
		}
		
		@Override
		public void onBackPressed() {
			// 点击后退关闭插播广告
			if (!SpotManager.getInstance(this).disMiss(true)) {
				super.onBackPressed();
			}
			
		}
		@Override
		protected void onStop() {		
			// 关闭插屏广告
			SpotManager.getInstance(this).disMiss(false);
			super.onStop();
			
		}
				

}
