/*
 * Builds a dialog from the custom_update_dialog layout with an icon, a title, a body text and two
 * buttons whose clicks both go to the caller's listener. The caller sets the texts directly, while
 * the icon is downloaded on a new background thread and handed back to the main thread with
 * View.post, because views may only be changed there.
 */
package com.calrotia.chaodai2048.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrotia.chaodai2048.R;

import java.io.InputStream;
import java.net.URL;

/**
 * 更新与推广的对话框，两个按钮的点击交给调用者处理
 */
public class UpdateDialog extends Dialog {
	private ImageView imgIcon;
	private TextView tvTitle;
	private TextView tvContent;

	public UpdateDialog(Context context, int theme, View.OnClickListener itemsOnClick) {
		super(context, theme);
		setContentView(R.layout.custom_update_dialog);
		imgIcon = findViewById(R.id.imgIcon);
		tvTitle = findViewById(R.id.tvTitle);
		tvContent = findViewById(R.id.tvContent);
		// Both buttons share one listener, so it must tell Cancel from Enter by the clicked view's
		// id.
		findViewById(R.id.btnCancel).setOnClickListener(itemsOnClick);
		findViewById(R.id.btnEnter).setOnClickListener(itemsOnClick);
	}

	public void setTvTitle(String title) {
		tvTitle.setText(title);
	}

	public void setTvContent(String content) {
		tvContent.setText(content);
	}

	/**
	 * 在后台线程下载图片，下载完成后在主线程显示
	 */
	public void setImgIcon(final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(path).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					imgIcon.post(new Runnable() {
						@Override
						public void run() {
							imgIcon.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// A bad URL or failed download is only printed, and the icon keeps its current
					// image.
					e.printStackTrace();
				}
			}
		}).start();
	}
}
