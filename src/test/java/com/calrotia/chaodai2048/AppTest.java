/*
 * Robolectric tests of the app's screens. They check that the splash screen Shouye picks GuideView
 * or MainActivity from a stored flag, that the guide pager moves its indicator and enter button,
 * and that MainActivity sets up its WebView, banner, menu, sound players and back key. waitFor and
 * nextStarted are static so UpdateTest can reuse them to wait for background work.
 */
package com.calrotia.chaodai2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.ads.AdView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Gives every data source an empty MediaInfo before each test, so the shadow MediaPlayer
	 * accepts the sounds MainActivity loads when it is set up.
	 */
	@Before
	public void setUp() {
		// 设备给出声音的媒体信息：主机的部分
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	// 让后台线程与计时器的消息在主线程上处理，直到条件成立（最多 15 秒）
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs at most 300 rounds of 50 ms, about 15 s. The condition is checked first, so one
		// that is already true costs no wait, and a timeout returns quietly, leaving the failure
		// to the caller's assertion.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			// Idling runs whatever other threads or elapsed delays have queued on the main thread,
			// such as View.post callbacks or a splash timer.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String nextStarted() throws InterruptedException {
		// A one-element array lets the lambda keep the intent it found. If nothing starts in time,
		// next[0] stays null and the following line throws NullPointerException.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// Returns the class name and the aaaa extra joined by a space; a missing extra prints as
		// null.
		return next[0].getComponent().getClassName() + " " + next[0].getStringExtra("aaaa");
	}

	@Test
	public void splashOpensGuideOnFirstRunAndGameLater() throws Exception {
		// On the first run the splash opens GuideView with aaaa set to tiaozhuan, finishes itself
		// and stores true under "first".
		Shouye splash = Robolectric.buildActivity(Shouye.class).setup().get();
		assertEquals(GuideView.class.getName() + " tiaozhuan", nextStarted());
		assertTrue(splash.isFinishing());
		assertTrue(splash.getSharedPreferences("first", 0).getBoolean("first", false));

		// Preferences persist within the test, so this second launch sees the flag and goes
		// straight to MainActivity with no extra.
		Robolectric.buildActivity(Shouye.class).setup();
		assertEquals(MainActivity.class.getName() + " null", nextStarted());
	}

	@Test
	public void guideShowsEnterOnSecondPageAndOpensGame() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideView.class).putExtra("aaaa", "tiaozhuan");
		GuideView guide = Robolectric.buildActivity(GuideView.class, intent).setup().get();
		// Two pages give two indicator views. The enter button stays hidden until the last page,
		// and the focused drawable follows the current page.
		assertEquals(2, guide.group.getChildCount());
		assertEquals(View.GONE, guide.jinrubtn.getVisibility());
		assertEquals(R.drawable.page_indicator_focused, shadowOf(guide.imageViews[0].getBackground()).getCreatedFromResId());

		guide.viewpager.setCurrentItem(1);
		assertEquals(View.VISIBLE, guide.jinrubtn.getVisibility());
		assertEquals(R.drawable.page_indicator, shadowOf(guide.imageViews[0].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator_focused, shadowOf(guide.imageViews[1].getBackground()).getCreatedFromResId());

		guide.jinrubtn.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void gameScreenLoadsPageBannerAndMenu() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView web = main.findViewById(R.id.webView);
		assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// The banner must be the first child of adViewLayout.
		assertTrue(((ViewGroup) main.findViewById(R.id.adViewLayout)).getChildAt(0) instanceof AdView);
		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
	}

	@Test
	public void backgroundSoundFollowsScreenAndPageAsksForSounds() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		assertTrue(main.mpbg.isPlaying());
		assertTrue(main.mpbg.isLooping());
		// Pausing the activity must stop the looping background sound.
		controller.pause();
		assertFalse(main.mpbg.isPlaying());

		WebView web = main.findViewById(R.id.webView);
		// 声音的请求由应用截下，页面不离开游戏；别的网址照常打开
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://play/move.mp3"));
		assertTrue(main.mpmove.isPlaying());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://play/s8.mp3"));
		assertTrue(main.mps8.isPlaying());
		// Only the player named in the address starts: s8 plays while s16 stays silent.
		assertFalse(main.mps16.isPlaying());
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/index.html"));
	}

	@Test
	public void firstBackPressAsksForASecond() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first back press is consumed and only shows a toast, so the activity keeps running.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}
}
