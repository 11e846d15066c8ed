/*
 * Follows the launcher intent from screen to screen. Each activity is built with the intent that
 * started it, its view tree is printed, and the next intent it starts becomes the next screen.
 * Preferences persist within this one test, so the second run takes the later-run path set up by
 * the first.
 */
package com.calrotia.chaodai2048;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * 启动示例：像系统一样从桌面启动应用两次（第一次运行与之后的运行），
 * 打开应用要打开的每个界面，打印它的 Activity 与显示的内容。不模拟用户的操作。
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launch() throws Exception {
		// 设备给出声音的媒体信息：主机的部分
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		for (int run = 1; run <= 2; run++) {
			System.out.println("== launch " + run);
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.calrotia.chaodai2048");
			while (intent != null) {
				Activity screen = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
				System.out.println(screen.getClass().getSimpleName() + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
				show(screen.findViewById(android.R.id.content), "  ");
				// Cleared so the loop ends unless this screen starts another activity within 30
				// rounds of 50 ms, about 1.5 s.
				intent = null;
				// 闪屏过 1 秒才打开下一个界面
				for (int i = 0; i < 30 && intent == null; i++) {
					Thread.sleep(50);
					shadowOf(Looper.getMainLooper()).idle();
					intent = shadowOf(screen).getNextStartedActivity();
				}
			}
		}
	}

	/**
	 * Prints one line per view and recurses with two more spaces of indent for each level of
	 * depth.
	 */
	static void show(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		// View.NO_ID is -1, so views without an id are not looked up.
		if (view.getId() > 0) {
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view.getVisibility() != View.VISIBLE) {
			line += " (hidden)";
		}
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		// 背景与图片：打印它们的资源名
		for (Drawable drawable : new Drawable[] { view.getBackground(), view instanceof ImageView ? ((ImageView) view).getDrawable() : null }) {
			// Drawables not created from a resource report 0 and are left out.
			if (drawable != null && shadowOf(drawable).getCreatedFromResId() > 0) {
				line += " " + view.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
			}
		}
		if (view instanceof WebView) {
			line += " " + shadowOf((WebView) view).getLastLoadedUrl();
		}
		System.out.println(line);
		// A WebView is a ViewGroup, but its inner views are skipped; its loaded URL, already
		// printed, stands for its content.
		if (view instanceof ViewGroup && !(view instanceof WebView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
