/*
 * Chooses at launch between a three-page swipe guide and a short splash screen, using a "Guide"
 * flag kept in private shared preferences. On the first run it shows the pager with a circle
 * indicator and writes the flag as false at once, so every later launch takes the splash branch.
 * The splash branch opens MainActivity either when its button is tapped or after a two-second
 * background wait, unless a tap has already cleared islast. The inner adapter builds the pages,
 * and only the last page has the button that enters MainActivity. JPush is notified on resume and
 * pause.
 */
package com.selmenix.android_new_energy_car.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.selmenix.android.autocar.R;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

/**导航帮助
 * @ClassName NoviceGuideActivity
 */
public class NoviceGuideActivity extends Activity {

	Button lijr;
	// 滚动条
	private PageIndicator mIndicator;
	/**
	 * Cleared by the splash button's click so that the timed thread does not open MainActivity a
	 * second time.
	 */
	private boolean islast = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = getSharedPreferences("Guide", MODE_PRIVATE);
		// The default of true applies when nothing is stored yet, so a fresh install sees the
		// guide.
		boolean isfirst = sp.getBoolean("Guide", true);
		if (isfirst) {
			// 首次需要加载的引导界面
			setContentView(R.layout.activity_novice_guide);
			ViewPager mViewPager = (ViewPager) findViewById(R.id.view_pager);

			GPagerAdapter adapter = new GPagerAdapter();
			mViewPager.setAdapter(adapter);
			mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
			mIndicator.setViewPager(mViewPager);
			// The flag is saved as soon as the guide is shown, not when the user reaches the last
			// page. Quitting midway still skips the guide next time.
			SharedPreferences.Editor e = sp.edit();
			e.putBoolean("Guide", false);
			e.commit();
		}else {
			setContentView(R.layout.activity_novice_guide2);
			islast = true;
			findViewById(R.id.lijr).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					islast = false;
					Intent intent = new Intent(NoviceGuideActivity.this,MainActivity.class);
					startActivity(intent);
					finish();
					
				}
			});
			
			// Sleeps 2000 ms off the main thread, then opens MainActivity and finishes only if
			// islast is still true.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						if(islast){
							Intent intent = new Intent(NoviceGuideActivity.this,MainActivity.class);
							startActivity(intent);
							finish();
						}
						
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
			
		}

	}

	/**
	 * Supplies a fixed three pages. Positions 0 and 1 inflate guid_image1 with different
	 * backgrounds, and any other position inflates guid_image2 with the entry button.
	 */
	class GPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view;
			if (position == 0) {
				view = getLayoutInflater().inflate(R.layout.guid_image1, null);
				view.findViewById(R.id.rl)
						.setBackgroundResource(R.drawable.nsdk_drawable_rg_demogps_play);
				container.addView(view);

			} else if (position == 1) {
				view = getLayoutInflater().inflate(R.layout.guid_image1, null);
				view.findViewById(R.id.rl);
				view.setBackgroundResource(R.drawable.nsdk_drawable_rg_demogps_play_night);
				container.addView(view);
			} else {
				view = getLayoutInflater().inflate(R.layout.guid_image2, null);
				lijr = (Button) view.findViewById(R.id.lijr);

				lijr.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(NoviceGuideActivity.this,
								MainActivity.class);
						startActivity(intent);
						finish();

					}
				});
				// Greys the button text on press and restores the blue colour on release.
				// Returning false lets the click listener still fire.
				lijr.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							lijr.setTextColor(getResources().getColor(
									R.color.guid_hui));

						} else if (MotionEvent.ACTION_UP == event.getAction()) {
							lijr.setTextColor(getResources().getColor(
									R.color.nsdk_color_od_bg_progressbar_blue));
						}
						return false;
					}
				});
				container.addView(view);
			}
			return view;
		}

	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.novice_guide, menu);
		return true;
	}

}
