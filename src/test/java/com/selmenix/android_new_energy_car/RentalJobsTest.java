package com.selmenix.android_new_energy_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.activity.DotDetailActivity;
import com.selmenix.android_new_energy_car.activity.DotListActivity;
import com.selmenix.android_new_energy_car.activity.DotsActivity;
import com.selmenix.android_new_energy_car.activity.MainActivity;
import com.selmenix.android_new_energy_car.activity.RentCarActivity;
import com.selmenix.android_new_energy_car.activity.RoutePlanActivity;
import com.selmenix.android_new_energy_car.activity.SelectCityActivity;
import com.selmenix.android_new_energy_car.common.JdaApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RentalJobsTest extends AppTest {

	static final int MAP = com.baidu.navisdk.R.string.nsdk_string_common_alert_download;

	/** A customer of the server's state, logged in through the app's start with saved credentials. */
	static MainActivity login(String mobile, String certStatus) {
		if (server.customer(mobile) == null) {
			JsonObject c = server.customer("13800000001").deepCopy();
			c.addProperty("mobile", mobile);
			c.addProperty("rentCertStatus", certStatus);
			server.db.getAsJsonArray("customers").add(c);
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("Auto", Context.MODE_PRIVATE).edit()
				.putString("mobile", mobile).putString("password", "123456").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> JdaApplication.isLogin && JdaApplication.acctResultInfo != null);
		return main;
	}

	/** Hands the result of a screen back to the one that started it for a result. */
	static void result(Activity to, Activity from) {
		android.content.Intent asked = null;
		for (org.robolectric.shadows.ShadowActivity.IntentForResult i; (i = shadowOf(to).getNextStartedActivityForResult()) != null;) {
			asked = from.getClass().getName().equals(i.intent.getComponent().getClassName()) ? i.intent : asked;
		}
		shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Clicks the view of the id that listens for clicks (another screen part may use the id too). */
	static boolean click(View v, int id) {
		if (v.getId() == id && shadowOf(v).getOnClickListener() != null) {
			return v.performClick();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (click(((ViewGroup) v).getChildAt(i), id)) {
				return true;
			}
		}
		return false;
	}

	/** The view of the id nearest to a view, among its ancestors' descendants. */
	static View near(View v, int id) {
		while (v.findViewById(id) == null) {
			v = (View) v.getParent();
		}
		return v.findViewById(id);
	}

	static List<View> markers(ViewGroup map) {
		List<View> list = new ArrayList<View>();
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i) instanceof ImageView) {
				list.add(map.getChildAt(i));
			}
		}
		return list;
	}

	@Test
	public void nearTabShowsTheCitysDotsCarsAndStationsAndTheirWindowsAndFollowsTheCity() {
		MainActivity main = login("13810800001", "03");
		main.findViewById(StartApp.TABS[1]).performClick();
		ViewGroup map = (ViewGroup) main.findViewById(MAP);
		// 上海市: three dots and, beside each, a marker per car type standing there (2 + 2 + 1)
		waitFor(() -> markers(map).size() == 8);
		markers(map).get(0).performClick();
		String window = texts(map);
		assertTrue(window, window.contains("人民广场租赁点") && window.contains("货车： | 不可租 | 客车： | 可租 | 轿车： | 可租"));
		map.findViewById(R.id.dot_marker_rent_lilayout).performClick();
		RentCarActivity rent = next(main, RentCarActivity.class);
		assertTrue(screen(rent).contains("人民广场租赁点"));
		markers(map).get(7).performClick();
		assertTrue(texts(map).contains("客车"));
		map.findViewById(R.id.auto_marker_go_lilayout).performClick();
		assertEquals("陆家嘴租赁点", shadowOf(main).getNextStartedActivity().getStringExtra("address"));

		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		// a tab loads twice (the tab, and the search field it clears), each load drawing its markers
		waitFor(() -> markers(map).size() == 2 * 2);

		main.findViewById(StartApp.TABS[0]).performClick();
		click(main.getWindow().getDecorView(), com.baidu.navisdk.R.string.nsdk_string_rg_open_gps);
		SelectCityActivity cities = next(main, SelectCityActivity.class);
		ListView list = (ListView) cities.findViewById(R.id.select_city_listv);
		waitFor(() -> list.getCount() == 2);
		shadowOf(list).performItemClick(1);
		result(main, cities);
		settle();
		// 南京市 on the dot tab: its dot and its car
		tabs.getChildAt(0).performClick();
		waitFor(() -> markers(map).size() == 2 * 2);
		markers(map).get(0).performClick();
		assertTrue(texts(map).contains("新街口租赁点"));
	}

	@Test
	public void dotListByCountyOpensDetailsWithScoresAndTheDotPickerReturnsTheChosenCounty() {
		MainActivity main = login("13810800002", "03");
		main.findViewById(StartApp.TABS[1]).performClick();
		waitFor(() -> markers((ViewGroup) main.findViewById(MAP)).size() == 8);
		near(main.findViewById(MAP), R.id.home_btn).performClick();
		DotListActivity dots = next(main, DotListActivity.class);
		ViewGroup counties = (ViewGroup) dots.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
		ListView list = (ListView) dots.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
		waitFor(() -> counties.getChildCount() == 3 && list.getCount() == 1);
		counties.getChildAt(1).performClick();
		waitFor(() -> screen(dots).contains("徐家汇租赁点"));
		shadowOf(list).performItemClick(0);
		DotDetailActivity detail = next(dots, DotDetailActivity.class);
		waitFor(() -> screen(detail).contains("还车排队稍久"));
		assertEquals(3.0f, ((RatingBar) detail.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_title_mapdata)).getRating(), 0.01);
		detail.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_suspend_download).performClick();
		RentCarActivity rent = next(detail, RentCarActivity.class);
		assertTrue(screen(rent).contains("徐家汇租赁点"));

		rent.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_recommend).performClick();
		DotsActivity picker = next(rent, DotsActivity.class);
		ViewGroup tabs = (ViewGroup) picker.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
		ListView found = (ListView) picker.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
		waitFor(() -> tabs.getChildCount() == 3);
		EditText search = (EditText) picker.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_alert_map_data_download);
		search.setText("陆家");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> found.getCount() == 0);
		tabs.getChildAt(2).performClick();
		waitFor(() -> screen(picker).contains("陆家嘴租赁点"));
		shadowOf(found).performItemClick(0);
		assertEquals("310115", shadowOf(picker).getResultIntent().getStringExtra("county"));
		result(rent, picker);
		assertTrue(screen(rent).contains("陆家嘴租赁点 | "));
	}
}
