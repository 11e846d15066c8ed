/*
 * Acts as a splash screen that waits one second, then routes to the guide on first launch and to
 * MainActivity afterwards. A Timer thread posts a message to the main-thread handler. The handler
 * reads and sets the "first" preference, starts the next screen and finishes this one, so Back
 * does not return to it.
 */
package com.calrotia.chaodai2048;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class Shouye extends Activity {
	ImageView shouye_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);      //强制为竖屏     
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉标题栏
		setContentView(R.layout.shouye);
		shouye_img = findViewById(R.id.myshouye);
		// handleMessage reads this field, so it must be assigned before the timer starts. The null
		// initializer at the bottom runs at construction, before onCreate.
		sharedPreferences = getSharedPreferences("first", Activity.MODE_PRIVATE);
		Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			
			@Override
			public void run() {
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
				// Cancelling the timer ends its thread after this single run.
				timer.cancel();
			}
		};
		timer.schedule(timerTask, 1000);
		
	}
	Handler handler = new Handler(){
		public void handleMessage(Message msg) { 
			  switch (msg.what) {  
			   case 0:  
			    boolean guideShown = sharedPreferences.getBoolean("first", false);
					// The flag is written before leaving, so the guide appears only once. commit()
					// writes synchronously.
					if (!guideShown) {		    	Intent intent = new Intent();
					intent.setClass(Shouye.this, GuideView.class);
					intent.putExtra("aaaa", "tiaozhuan");
					Editor editor = sharedPreferences.edit();
					editor.putBoolean("first", true).commit();
					startActivity(intent);
					Shouye.this.finish();
					} 
					else {
					Intent intent = new Intent();
					intent.setClass(Shouye.this, MainActivity.class);
					startActivity(intent);
					Shouye.this.finish();
					}  
			    break;  
			   }  
			   super.handleMessage(msg);  
			  }  
			 };
	SharedPreferences sharedPreferences = null;
}
