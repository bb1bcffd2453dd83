/*
 * Shows the user's collections as four swipeable pages in a ViewPager, one AllCollectionFragment
 * per store type (all, rent, charge, colony), with a horizontal tab menu above them. Tab titles
 * and fragments are added in the same order, so a tab index is also a fragment index. The two stay
 * in step in both directions. Swiping a page selects the matching tab through
 * MainViewPagerOnPageChangeListener. Choosing a tab moves the pager and calls that fragment's qry.
 */
package com.selmenix.android_new_energy_car.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.adapter.MainViewPagerAdapter;
import com.selmenix.android_new_energy_car.fragment.AllCollectionFragment;
import com.selmenix.android_new_energy_car.widget.MenuHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 *
 */

public class MyCollectionActivity extends BaseFinalActivity {

	private MenuHorizontalScrollView menHorizontalScrollView;
	private ViewPager viewPager;

	private MainViewPagerAdapter adapter;
	private List<Fragment> fragmentList;

	/** 默认选中的页 */
	private int selectTab = 0;
	/** 上一页 */
	private ImageButton previousImgb;
	/** 下一页 */
	private ImageButton nextImgb;

	/**
	 * Store-type codes given to the fragments. The "all" page uses an empty code.
	 */
	private final String storeType_all = "";
	private final String storeType_Rent = "01";
	private final String storeType_Charge = "02";
	private final String storeType_Colony = "03";

	private String storeType = "";

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_my_collection);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		menHorizontalScrollView = (MenuHorizontalScrollView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading);
		viewPager = (ViewPager) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_requesting);
		previousImgb = (ImageButton) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_pause_all);
		nextImgb = (ImageButton) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_province_and_city);

	}

	@Override
	public void initData() {
		setTitle("我的收藏");

		fragmentList = new ArrayList<Fragment>();
		List<String> tabItemInfoList = new ArrayList<String>();

		tabItemInfoList.add("全部");
		tabItemInfoList.add("租车");
		tabItemInfoList.add("充电");
		tabItemInfoList.add("集群");

		// The previous and next buttons are handed to the menu, which uses them for its own
		// paging.
		menHorizontalScrollView.initMenu(tabItemInfoList, previousImgb,
				nextImgb);
		// Matches the pager's starting page, selectTab, which is 0.
		menHorizontalScrollView.setTabSelection(0);

		AllCollectionFragment allFragment = new AllCollectionFragment();
		// Each fragment gets its store type before it is added to the adapter.
		allFragment.setStoreType(storeType_all);
		AllCollectionFragment RentFragment = new AllCollectionFragment();
		RentFragment.setStoreType(storeType_Rent);
		AllCollectionFragment ChargeFragment = new AllCollectionFragment();
		ChargeFragment.setStoreType(storeType_Charge);
		AllCollectionFragment ColonyFragment = new AllCollectionFragment();
		ColonyFragment.setStoreType(storeType_Colony);

		fragmentList.add(allFragment);
		fragmentList.add(RentFragment);
		fragmentList.add(ChargeFragment);
		fragmentList.add(ColonyFragment);

		// A limit of 4 keeps every page alive, so swiping away does not destroy any fragment.
		viewPager.setOffscreenPageLimit(fragmentList.size());
		adapter = new MainViewPagerAdapter(fragmentManager, fragmentList);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(selectTab);
	}

	@Override
	public void setListener() {
		viewPager
				.setOnPageChangeListener(new MainViewPagerOnPageChangeListener());
		menHorizontalScrollView
				.setSelectTabMenuI(new MenuHorizontalScrollView.SelectTabMenuI() {

					@Override
					public void onSelectTabMenu(int position) {
						viewPager.setCurrentItem(position);
						// The cast holds because every entry in fragmentList is an
						// AllCollectionFragment. qry runs only on tab selection, not when the user
						// swipes.
						AllCollectionFragment allCollectionFragment =(AllCollectionFragment) fragmentList.get(position);
						allCollectionFragment.qry();
					}
				});
	}

	@Override
	public void onAfterInit() {

	}

	@Override
	public void query() {

	}

	@Override
	public void freshUI() {

	}

	@Override
	public void submit() {

	}

	/**
	 * ViewPager 滚动监听
	 */
	public class MainViewPagerOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

			// Keeps the tab menu in step when the user swipes between pages.
			setTabSelection(arg0);
		}

	}

	/**
	 * 选中tab选项
	 * 
	 * @param index
	 *            index
	 */
	private void setTabSelection(int index) {

		menHorizontalScrollView.setTabSelection(index);
	}
}
