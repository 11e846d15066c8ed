/*
 * Hosts a local HTML page from the app assets in a WebView, plays its sounds natively, shows a
 * banner ad and polls a remote service for update or promotion notices. The page asks for a sound
 * by navigating to a URL under a fixed prefix. MyWebViewClient intercepts that URL and starts one
 * of ten preloaded MediaPlayers. A looping background track follows onResume and onPause, and all
 * players are released in onDestroy. A background thread fetches JSON after a delay and posts a
 * GameInfosVersionModel to the main-thread handler, which shows an UpdateDialog only while the
 * activity is in the foreground.
 */
package com.calrotia.chaodai2048;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrotia.chaodai2048.dialog.UpdateDialog;
import com.calrotia.chaodai2048.model.GameInfosVersionModel;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {
	private WebView webView;
	private PackageInfo packageInfo;
	public static final int XOR_CONST = 0x99;
	public static final int UPDATE_TAG = 0x234;
	private UpdateDialog updateDialog;
	private boolean windowFocus = false;
	private AdView adView;
	private LinearLayout adViewLayout;

	MediaPlayer mpbg = null;
	MediaPlayer mpfail = null;
	MediaPlayer mpmove = null;
	MediaPlayer mps16 = null;
	MediaPlayer mps2 = null;
	MediaPlayer mps32 = null;
	MediaPlayer mps4 = null;
	MediaPlayer mps64 = null;
	MediaPlayer mps8 = null;
	MediaPlayer mpstart = null;
	MediaPlayer mpwin = null;
	MyWebViewClient webviewclient;
	/**
	 * The handler is created on the main thread, so handleMessage runs there and may touch views.
	 * The worker thread in onCreate only posts to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// windowFocus is true only between onResume and onPause, so a result that arrives
			// while the activity is in the background is dropped, not retried.
			if (msg.what == UPDATE_TAG && windowFocus) {

				GameInfosVersionModel gameInfosVersionModel = (GameInfosVersionModel) msg.obj;

				final String ntPath = gameInfosVersionModel.getNtPath();
				final String ntId = gameInfosVersionModel.getNtId();
				final String newVersionUrl = gameInfosVersionModel.getUpdatePath();
				// An update link takes priority: when it is non-empty, the update dialog is shown
				// and the promotion fields are not consulted.
				if (newVersionUrl != null && !"".equals(newVersionUrl)) {
					// 自定义dialog操作
					OnClickListener itemsOnClick = new OnClickListener() {
						public void onClick(View v) {
							// Every button dismisses the dialog, and only btnEnter also opens the
							// link through an ACTION_VIEW intent.
							updateDialog.dismiss();
							switch (v.getId()) {
							case R.id.btnEnter:
								Uri uri = Uri.parse(newVersionUrl);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
								break;

							default:
								break;
							}
						}
					};
					updateDialog = new UpdateDialog(MainActivity.this,R.style.CustomDialog3, itemsOnClick);
					updateDialog.show();
					updateDialog.setTvTitle("Update");
					updateDialog.setTvContent("Do you want to update now?");
		
				} else if  (ntId != null && !"".equals(ntId)) {
					try {
						packageInfo = getPackageManager().getPackageInfo(ntId, 0);
					} catch (PackageManager.NameNotFoundException e) {
						packageInfo = null;
						e.printStackTrace();
					}

					if (packageInfo == null) {
						if (ntPath != null && !"".equals(ntPath)) {
							// 自定义dialog操作
							OnClickListener itemsOnClick = new OnClickListener() {
								public void onClick(View v) {
									updateDialog.dismiss();
									switch (v.getId()) {
									case R.id.btnEnter:
										Uri uri = Uri.parse(ntPath);
										Intent intent = new Intent(Intent.ACTION_VIEW, uri);
										startActivity(intent);
										break;
									default:
										break;
									}
								}
							};
							updateDialog = new UpdateDialog(MainActivity.this,R.style.CustomDialog3, itemsOnClick);
							updateDialog.show();
							updateDialog.setTvTitle(gameInfosVersionModel.getNtTitle());
							updateDialog.setTvContent(gameInfosVersionModel.getNtMsg());
							updateDialog.setImgIcon(gameInfosVersionModel.getPicPath());
						}
					}
				}
			}
		}
	};
	 /**
	  * 用于本函数退出用的退出时间
	  */
	 long exitTime=0;



	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
		setContentView(R.layout.activity_main);
		webView = findViewById(R.id.webView);
		adViewLayout = findViewById(R.id.adViewLayout);

		// 打开Webview中的javascript调用
		WebSettings webSettings = webView.getSettings();
		// JavaScript has to be enabled for the scripts in the asset page to run.
		webSettings.setJavaScriptEnabled(true);
		// 去掉webview滚动条
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.loadUrl("file:///android_asset/index.html");
		// 创建广告横幅
		adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_PUBLISHER_ID");
		adViewLayout.addView(adView);
		// 获取广告请求
		adView.loadAd(new AdRequest());
		
		// Without this client, sound URLs would be loaded as pages instead of being intercepted.
		webviewclient = new MyWebViewClient();
		webView.setWebViewClient(webviewclient);
		
		try {
			
			// Each clip is an offset and length slice of an asset descriptor, so setDataSource
			// needs all three values. The descriptor can be closed once setDataSource has
			// returned.
			AssetFileDescriptor afdbg = 
					this.getAssets().openFd("bg.mp3");
		    mpbg = new MediaPlayer();
		    mpbg.setDataSource(afdbg.getFileDescriptor(),
		    		afdbg.getStartOffset(),afdbg.getLength());
		    afdbg.close();
		    // The background track plays at 30% volume on both channels and loops. It starts here,
		    // and onResume starts it again.
		    mpbg.setVolume(0.3f, 0.3f);
		    mpbg.prepare();
		    mpbg.start();
		    mpbg.setLooping(true);
		    
		    AssetFileDescriptor afdstart = 
					this.getAssets().openFd("start.mp3");
		    mpstart = new MediaPlayer();
		    mpstart.setDataSource(afdstart.getFileDescriptor(),
		    		afdstart.getStartOffset(),afdstart.getLength());
		    afdstart.close();
		    // Effect players are prepared synchronously here, so start() in MyWebViewClient can
		    // play at once.
		    mpstart.prepare();
		    
			AssetFileDescriptor afdfail = 
					this.getAssets().openFd("fail.mp3");
		    mpfail = new MediaPlayer();
		    mpfail.setDataSource(afdfail.getFileDescriptor(),
		    		afdfail.getStartOffset(),afdfail.getLength());
		    afdfail.close();
		    mpfail.prepare();
			
		    AssetFileDescriptor afdmove = 
					this.getAssets().openFd("move.mp3");
		    mpmove = new MediaPlayer();
		    mpmove.setDataSource(afdmove.getFileDescriptor(),
		    		afdmove.getStartOffset(),afdmove.getLength());
		    afdmove.close();
		    mpmove.prepare();
		    
			AssetFileDescriptor afds16 = 
					this.getAssets().openFd("s16.mp3");
		    mps16 = new MediaPlayer();
		    mps16.setDataSource(afds16.getFileDescriptor(),
		    		afds16.getStartOffset(),afds16.getLength());
		    afds16.close();
		    mps16.prepare();
		    
			AssetFileDescriptor afds2 = 
					this.getAssets().openFd("s2.mp3");
		    mps2 = new MediaPlayer();
		    mps2.setDataSource(afds2.getFileDescriptor(),
		    		afds2.getStartOffset(),afds2.getLength());
		    afds2.close();
		    mps2.prepare();
		    
			AssetFileDescriptor afds32 = 
					this.getAssets().openFd("s32.mp3");
		    mps32 = new MediaPlayer();
		    mps32.setDataSource(afds32.getFileDescriptor(),
		    		afds32.getStartOffset(),afds32.getLength());
		    afds32.close();
		    mps32.prepare();
			AssetFileDescriptor  afds4 = 
					this.getAssets().openFd("s4.mp3");
		    mps4 = new MediaPlayer();
		    mps4.setDataSource(afds4.getFileDescriptor(),
		    		afds4.getStartOffset(),afds4.getLength());
		    afds4.close();
		    mps4.prepare();
		    
			AssetFileDescriptor afds64 = 
					this.getAssets().openFd("s64.mp3");
		    mps64 = new MediaPlayer();
		    mps64.setDataSource(afds64.getFileDescriptor(),
		    		afds64.getStartOffset(),afds64.getLength());
		    afds64.close();
		    mps64.prepare();
		    
			AssetFileDescriptor afds8 = 
					this.getAssets().openFd("s8.mp3");
		    mps8 = new MediaPlayer();
		    mps8.setDataSource(afds8.getFileDescriptor(),
		    		afds8.getStartOffset(),afds8.getLength());
		    afds8.close();
		    mps8.prepare();
		    
			AssetFileDescriptor afdwin = 
					this.getAssets().openFd("win.mp3");
		    mpwin = new MediaPlayer();
		    mpwin.setDataSource(afdwin.getFileDescriptor(),
		    		afdwin.getStartOffset(),afdwin.getLength());
		    afdwin.close();
		    mpwin.prepare();
		} catch (Exception e) {
		    e.printStackTrace();    
		}   
		
		
		// 检查版本更新
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits 10 000 ms before contacting the server. This runs on the worker
					// thread, not the main thread.
					Thread.sleep(10000);
					String path = "http://updates.example/gonglue_xilie/ping.php?id=com.calrotia.chaodai2048&version=1.6";
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(60 * 1000);
					conn.setRequestMethod("GET");
					int code = conn.getResponseCode();
					// A response code other than 200, or any exception below (network error,
					// malformed JSON, missing key), ends the thread without posting anything.
					if (code == 200) {
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(conn.getInputStream()));
						StringBuffer sb = new StringBuffer();
						String line;
						// readLine drops line breaks, so the body is joined into one string before
						// it is parsed as JSON.
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						reader.close();
						Log.v("bb", "---------" + path);
						JSONObject jsonObject = new JSONObject(sb.toString());
						int status = jsonObject.getInt("status");
						// Only status 1 produces a message; any other status ends the thread
						// silently.
						if (status == 1) {
							GameInfosVersionModel gameInfosVersionModel = new GameInfosVersionModel();
							gameInfosVersionModel.setUpdatePath(jsonObject
									.getString("update_url"));

							JSONArray neituiArray = jsonObject
									.getJSONArray("neitui_list");
							// Each entry overwrites the same five fields, so only the last entry
							// of neitui_list reaches the handler. With an empty list, those fields
							// are never set.
							for (int i = 0; i < neituiArray.length(); i++) {
								JSONObject newsObj = neituiArray
										.getJSONObject(i);
								gameInfosVersionModel.setNtTitle(newsObj
										.getString("headline"));
								gameInfosVersionModel.setNtMsg(newsObj
										.getString("description"));
								gameInfosVersionModel.setPicPath(newsObj
										.getString("thumb_url"));
								gameInfosVersionModel.setNtPath(newsObj
										.getString("url"));
								gameInfosVersionModel.setNtId(newsObj
										.getString("url_scheme"));
							}
							// obtainMessage puts the model in msg.obj with what set to UPDATE_TAG,
							// the value handleMessage checks.
							Message msg = handler.obtainMessage(UPDATE_TAG,gameInfosVersionModel);
							handler.sendMessage(msg);
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	protected void onResume() {
		// Restarts the background track each time the activity returns to the front.
		mpbg.start();
		super.onResume();
		windowFocus = true;
		// 友盟统计
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		if(mpbg.isPlaying()){
			mpbg.pause();		
		}
	
		// Cleared before super.onPause so that any update message handled from now on is ignored.
		windowFocus = false;
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (adView != null)
			adView.destroy();
		// Releases every player that was created, skipping any left null by a failed load.
		for (MediaPlayer mp : new MediaPlayer[] { mpbg, mpstart, mpfail, mpmove, mps16, mps2, mps32, mps4, mps64, mps8, mpwin })
			if (mp != null)
				mp.release();
		super.onDestroy();
	}
	public class MyWebViewClient extends WebViewClient{
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			Log.v("ww", "------"+url);
			if(url.contains("http://play/")){
				String str = url.substring(12);
				Log.v("rr", "------"+str);
				if(str.equals("start.mp3")){
					mpstart.start();
					Log.v("vv", "jdkfjdkfdksfk");
				}else if(str.equals("fail.mp3")){				
					mpfail.start();		
				} else if(str.equals("move.mp3")){	
					mpmove.start();		
				}else if(str.equals("s16.mp3")){
					mps16.start();		
				}else if(str.equals("s2.mp3")){
					mps2.start();		
				}else if(str.equals("s32.mp3")){
					mps32.start();		
				}else if(str.equals("s4.mp3")){
					mps4.start();		
				}else if(str.equals("s64.mp3")){
					mps64.start();		
				}else if(str.equals("s8.mp3")){
					mps8.start();		
				}else if(str.equals("win.mp3")){
					mpwin.start();		
				}
            	// Stopping the load and returning true keeps the WebView on the current page
            	// instead of navigating to the sound URL.
            	webView.stopLoading();
            	return true;
				
			}
			// Any other URL is left for the WebView to load normally.
			return false;
		}	
	}
		/*
		 * 重载onkeydown事件，用于触发返回键时调用的退出方法
		 */
		@Override
		 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Only Back key-down events are handled here, and they are always consumed.
		 if((keyCode == KeyEvent.KEYCODE_BACK)&&event.getAction()==KeyEvent.ACTION_DOWN){
		  // exitTime starts at 0, so the first Back press always shows the toast and records the
		  // time. A second press within 2000 ms exits: presses at 5000 and 6500 ms exit, while
		  // presses at 5000 and 7500 ms show the toast again.
		  if((System.currentTimeMillis()-exitTime)>2000){
		   Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
		   exitTime = System.currentTimeMillis();
		  }else {
		   finish();
		   // After finish(), System.exit ends the whole process, not just this activity.
		   System.exit(0);
			}
		 return true;
		  }
		 return super.onKeyDown(keyCode, event);
		 }
}
