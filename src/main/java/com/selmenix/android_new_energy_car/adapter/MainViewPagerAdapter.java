/*
 * Serves main-screen pages from the fragment list kept as passed in. The page count and page order
 * are the list's own, so position n returns fragment n and the list must not be null.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面ViewPager适配器
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragmentList;

	public MainViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
