/*
 * Shows a two-page swipeable introduction with a row of dot indicators and a button that leads
 * into the game. onCreate inflates both pages once, builds one dot per page and gives the pager an
 * adapter that reuses those stored views. The page listener keeps the dots in step with the
 * current page and shows the button only on the second page. Pressing the button starts
 * MainActivity and closes this screen.
 */
package com.calrotia.chaodai2048;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

public class GuideView extends Activity {
	ViewPager viewpager;
	ArrayList<View> pagerviews = null;
	ImageView[] imageViews;
	ImageView imageView;
	ViewGroup group;
	Button jinrubtn = null;
	String tiao = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);      //强制为竖屏     
		 // This must run before setContentView, because the platform rejects window features
		 // requested after content is set.
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉标题栏
		 setContentView(R.layout.guideview);
		 jinrubtn = findViewById(R.id.btn);
		LayoutInflater layoutInflater = getLayoutInflater();
		pagerviews = new ArrayList<View>();
		pagerviews.add(layoutInflater.inflate(R.layout.view1, null));
		pagerviews.add(layoutInflater.inflate(R.layout.view2, null));
		// There is one dot per page, so dot index and page index always match, and adding another
		// inflated page adds its dot automatically.
		imageViews = new ImageView[pagerviews.size()];
		group = findViewById(R.id.viewGroup);
		viewpager = findViewById(R.id.guidePages);
		
		for (int i = 0; i < pagerviews.size(); i++) {

			imageView = new ImageView(GuideView.this);
			// These sizes are raw pixels, not density-scaled values.
			imageView.setLayoutParams(new LayoutParams(30,30));
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;

			// Only the first dot starts highlighted, matching the pager's initial page 0.
			if (i == 0) {

				imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {

				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
			group.addView(imageViews[i]);
		}

		viewpager.setAdapter(new Mypageradapter());
		viewpager.setOnPageChangeListener(new GuidePageChangeListener());
		Bundle bundle = getIntent().getExtras();
		tiao = bundle.getString("aaaa");
		jinrubtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GuideView.this, MainActivity.class);
				startActivity(intent);
				// Finishing removes the guide from the back stack, so Back from the game does not
				// return here.
				GuideView.this.finish();
			}
		});
	}
	/**
	 * Hands out the same inflated views every time. instantiateItem attaches the stored view and
	 * returns that view as the page key, so isViewFromObject can compare by identity and
	 * destroyItem only has to detach it.
	 */
	class Mypageradapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pagerviews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView(pagerviews.get(position));
		}

		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pagerviews.get(position));
			return pagerviews.get(position);
		}
	}

	class GuidePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Highlights the selected dot and resets every other one to the plain indicator.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);

				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.page_indicator);
				}
			}
			// Index 1 is the last of the two pages, so the button appears only once the user
			// reaches the end and hides again on swiping back.
			if(position==1){
				jinrubtn.setVisibility(View.VISIBLE);
			}else{
				jinrubtn.setVisibility(View.GONE);
			}
		}
	}
}
