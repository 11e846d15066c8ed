/*
 * Checks MainActivity's version check end to end against a JDK HttpServer. Requests ending in .png
 * get the bytes of img1.png, and every other request stores its URI in asked and gets the JSON
 * held in answer. answer and asked are volatile because the server thread and the test thread both
 * touch them.
 */
package com.calrotia.chaodai2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** 版本检查：代码里的地址不变，请求经 http.proxyHost 送到本机的服务器。每个用例要等 10 秒。 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * This is the exact request the app must send, compared against asked.
	 */
	static final String PING = "http://updates.example/gonglue_xilie/ping.php?id=com.calrotia.chaodai2048&version=1.6";
	static volatile String answer;
	static volatile String asked;

	@BeforeClass
	public static void startServer() throws Exception {
		byte[] picture = Files.readAllBytes(Paths.get("src/main/res/drawable/img1.png"));
		// Port 0 lets the system choose a free port, which is read back below for the proxy
		// property.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String uri = exchange.getRequestURI().toString();
			byte[] body = picture;
			// The picture is checked by suffix because the promotion's thumb_url ends in .png. The
			// JSON's status and update_url decide which dialog, if any, appears.
			if (!uri.endsWith(".png")) {
				asked = uri;
				body = answer.getBytes("UTF-8");
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Both properties are set once, before any activity starts, so the plain HTTP requests
		// made later in this JVM go through the server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	static void ask(String json) throws InterruptedException {
		// answer is set before the launch because the server reads it when the request arrives.
		// asked is cleared so the wait sees only this launch's request.
		answer = json;
		asked = null;
		// The provider is installed here because this class has no setUp of its own.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Robolectric.buildActivity(MainActivity.class).setup();
		AppTest.waitFor(() -> asked != null);
	}

	static Dialog start(String json) throws InterruptedException {
		ask(json);
		// The dialog appears only after the response is handled, so waiting for asked is not
		// enough; without one, this returns null.
		AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static int width(ImageView icon) {
		// Throws ClassCastException if the icon's drawable is not a BitmapDrawable.
		return ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void newVersionOffersItsDownload() throws Exception {
		// With status 1 and a non-empty update_url the dialog offers the update. Enter closes it
		// and opens the URL with ACTION_VIEW.
		Dialog dialog = start("{\"status\":1,\"update_url\":\"http://updates.example/new.apk\",\"neitui_list\":[]}");
		assertEquals(PING, asked);
		assertEquals("Update", text(dialog, R.id.tvTitle));
		assertEquals("Do you want to update now?", text(dialog, R.id.tvContent));

		dialog.findViewById(R.id.btnEnter).performClick();
		assertFalse(dialog.isShowing());
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://updates.example/new.apk"), view.getData());
	}

	@Test
	public void promotionOfAMissingAppShowsItAndCancelCloses() throws Exception {
		// With update_url empty, the neitui_list entry fills the title and body, and its thumb_url
		// is fetched for the icon.
		Dialog dialog = start("{\"status\":1,\"update_url\":\"\",\"neitui_list\":[{\"headline\":\"New game\","
				+ "\"description\":\"Try it\",\"thumb_url\":\"http://updates.example/pic.png\","
				+ "\"url\":\"http://updates.example/get\",\"url_scheme\":\"com.example.missing\"}]}");
		assertEquals("New game", text(dialog, R.id.tvTitle));
		assertEquals("Try it", text(dialog, R.id.tvContent));
		ImageView icon = dialog.findViewById(R.id.imgIcon);
		// 占位图 unknow 是 64x64，服务器给的图片是 90x160
		AppTest.waitFor(() -> width(icon) == 90);
		assertEquals(90, width(icon));

		// Cancel only closes the dialog, and no activity starts.
		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void otherStatusShowsNothing() throws Exception {
		ask("{\"status\":0}");
		// No dialog is expected, so there is no condition to wait for. A fixed 500 ms pause and
		// one idle give a late dialog time to appear before the null check.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
