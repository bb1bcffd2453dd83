/*
 * Drives the car rental flow end to end under Robolectric: the map tab and its markers, dot lists
 * and details, car selection, order pricing, wallet, points and Alipay payment, route planning,
 * the charging price screen and the checks on rent times. Each step builds or reaches the next
 * screen from the intent the previous one started, and result() hands picker results back by hand.
 * The static helpers chain the flow: pick() sets times before the rent button is pressed,
 * selectCar() wraps that, and book() goes on through the car and order screens to the payment
 * intent. Tests seed and check customer and order records through the shared server fake, so most
 * numbers asserted on screen are also checked there.
 */
package com.selmenix.android_new_energy_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmenix.android.autocar.R;
import com.selmenix.android.autocar.wxapi.WXPayEntryActivity;
import com.selmenix.android_new_energy_car.activity.BNavigatorActivity;
import com.selmenix.android_new_energy_car.activity.CertificateActivity;
import com.selmenix.android_new_energy_car.activity.DotDetailActivity;
import com.selmenix.android_new_energy_car.activity.DotListActivity;
import com.selmenix.android_new_energy_car.activity.DotsActivity;
import com.selmenix.android_new_energy_car.activity.LookPriceActivity;
import com.selmenix.android_new_energy_car.activity.MainActivity;
import com.selmenix.android_new_energy_car.activity.OrderDetailActivity;
import com.selmenix.android_new_energy_car.activity.PayEndActivity;
import com.selmenix.android_new_energy_car.activity.PromptActivity;
import com.selmenix.android_new_energy_car.activity.RentCarActivity;
import com.selmenix.android_new_energy_car.activity.RoutePlanActivity;
import com.selmenix.android_new_energy_car.activity.SelectCarActivity;
import com.selmenix.android_new_energy_car.activity.SelectCityActivity;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.TimeListInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RentalJobsTest extends AppTest {

	/**
	 * A navisdk string resource id used here as the view id of the map container; its direct
	 * ImageView children are counted as markers.
	 */
	static final int MAP = com.baidu.navisdk.R.string.nsdk_string_common_alert_download;

	/** Hands the result of a screen back to the one that started it for a result. */
	static void result(Activity to, Activity from) {
		// Holds the last matching request, and stays null if `to` started no screen of `from`'s
		// class for a result.
		Intent asked = null;
		// Drains every pending started-for-result intent, so a later call sees none of these, and
		// keeps the last one aimed at `from`'s class.
		for (org.robolectric.shadows.ShadowActivity.IntentForResult i; (i = shadowOf(to).getNextStartedActivityForResult()) != null;) {
			asked = from.getClass().getName().equals(i.intent.getComponent().getClassName()) ? i.intent : asked;
		}
		// Runs `to`'s onActivityResult with the code and data `from` set, which Robolectric does
		// not pass between screens built on their own.
		shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Clicks the view of the id that listens for clicks (another screen part may use the id too). */
	static boolean click(View v, int id) {
		// A match needs both the id and a click listener; a view with the id but no listener is
		// passed over and the search goes on into its children.
		if (v.getId() == id && shadowOf(v).getOnClickListener() != null) {
			return v.performClick();
		}
		// Depth-first over children. The instanceof test in the condition stops leaf views, and
		// the first child that handles the click ends the search with true.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (click(((ViewGroup) v).getChildAt(i), id)) {
				return true;
			}
		}
		return false;
	}

	/** The view of the id nearest to a view, among its ancestors' descendants. */
	static View near(View v, int id) {
		// Climbs one parent at a time until the subtree holds the id, so the result is the closest
		// match in tree distance. The id must exist somewhere above, or the climb runs off the top
		// of the tree.
		while (v.findViewById(id) == null) {
			v = (View) v.getParent();
		}
		return v.findViewById(id);
	}

	/** A time some days from now at an hour, as the pickers give it. */
	static Calendar at(int days, int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// Only hour and minute are set; seconds and milliseconds keep the current clock. For
		// example, at(1, 10) is tomorrow at 10:00, and at(1, 10) to at(2, 12) spans 26 hours.
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		return c;
	}

	/** Opens the time popup of the view, turns its pickers to the time and confirms it. */
	static void pick(Activity a, int id, Calendar time) {
		a.findViewById(id).performClick();
		// The time view opens a popup window rather than a dialog, so its content is taken from
		// the application's latest popup.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ViewGroup pickers = (ViewGroup) pop.findViewById(R.id.date);
		// Five values for the popup's five pickers in child order: year, month, day, hour, minute.
		// Calendar months count from 0, hence the +1, and the minute is always 0.
		int[] values = {time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH), time.get(Calendar.HOUR_OF_DAY), 0};
		for (int i = 0; i < values.length; i++) {
			NumberPicker p = (NumberPicker) pickers.getChildAt(i);
			// Calls the picker's own change listener with the old and new value instead of setting
			// the value, so the popup's code records the chosen field.
			shadowOf(p).getOnValueChangeListener().onValueChange(p, p.getValue(), values[i]);
		}
		// The confirm button writes the picked time back to the rent screen; without it the time
		// stays unset.
		pop.findViewById(R.id.qd).performClick();
	}

	/** The car screen of a dot, reached as the rent screen opened from the dot's details goes on to it. */
	static SelectCarActivity selectCar(String colonyNo, String name, Calendar take, Calendar back) {
		DotInfo dot = new DotInfo();
		dot.setColonyNo(colonyNo);
		dot.setColonyName(name);
		// Opens the rent screen as if it came from a dot's details, with the dot carried in the
		// "DotInfo" extra.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), RentCarActivity.class).putExtra("DotInfo", dot);
		RentCarActivity rent = Robolectric.buildActivity(RentCarActivity.class, it).setup().get();
		// The take-time view is looked up by a navisdk string id, the same way the other screens'
		// views are in these tests.
		pick(rent, com.baidu.navisdk.R.string.nsdk_string_route_plan_from_to, take);
		pick(rent, R.id.rent_car_back_car_time_lilayout, back);
		rent.findViewById(R.id.rent_car_rent_btn).performClick();
		return next(rent, SelectCarActivity.class);
	}

	/** Books the first car of a dot for the times through the car and order screens: the payment screen it asks for. */
	static Intent book(String colonyNo, Calendar take, Calendar back) {
		// The dot name is given as the colony number too, since only the number matters for
		// booking.
		SelectCarActivity cars = selectCar(colonyNo, colonyNo, take, back);
		// findViewById returns the first row's rent button, so the first listed car is the one
		// booked.
		waitFor(() -> cars.findViewById(R.id.item_autocar_rent_btn) != null);
		cars.findViewById(R.id.item_autocar_rent_btn).performClick();
		OrderDetailActivity order = next(cars, OrderDetailActivity.class);
		// Any price ending in ".00元" shows the order's fees have loaded, and the submit button
		// must not be pressed before that.
		waitFor(() -> screen(order).contains(".00元"));
		order.findViewById(R.id.order_detail_submit_btn).performClick();
		// Submitting finishes the order screen once the server accepts it; the payment intent is
		// what it started just before.
		waitFor(() -> order.isFinishing());
		return shadowOf(order).getNextStartedActivity();
	}

	static void payWith(WXPayEntryActivity pay, String password) {
		// Pressing pay opens a password popup; the password is typed there and confirmed with its
		// qr button.
		pay.findViewById(R.id.pay_center_pay_btn).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.password)).setText(password);
		pop.findViewById(R.id.qr).performClick();
	}

	/** Presses the button of the open dialog that bears the text. */
	static void dialog(String button) {
		// getTouchables collects the clickable views of the dialog's whole window, so its buttons
		// are found wherever they sit.
		View v = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
		for (View b : v.getTouchables()) {
			if (b instanceof Button && button.equals(((Button) b).getText().toString())) {
				b.performClick();
				return;
			}
		}
		// Lists every text in the dialog so a failing test shows which buttons were there.
		throw new AssertionError("no " + button + " in " + texts(v));
	}

	static List<View> markers(ViewGroup map) {
		List<View> list = new ArrayList<View>();
		for (int i = 0; i < map.getChildCount(); i++) {
			// Only direct children count; views nested deeper inside the map are not treated as
			// markers.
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
		// The first marker is a dot marker; its info window lists the dot's name and, per car
		// type, whether it can be rented.
		assertTrue(window, window.contains("人民广场租赁点") && window.contains("货车： | 不可租 | 客车： | 可租 | 轿车： | 可租"));
		map.findViewById(R.id.dot_marker_rent_lilayout).performClick();
		RentCarActivity rent = next(main, RentCarActivity.class);
		assertTrue(screen(rent).contains("人民广场租赁点"));
		// Index 7 is the last of the eight markers, a car marker whose window names its car type
		// and offers a go link.
		markers(map).get(7).performClick();
		assertTrue(texts(map).contains("客车"));
		map.findViewById(R.id.auto_marker_go_lilayout).performClick();
		// The go link starts a screen carrying the car's dot as the "address" extra.
		assertEquals("陆家嘴租赁点", shadowOf(main).getNextStartedActivity().getStringExtra("address"));

		// The tab strip is the first child of the container found by this navisdk string id; child
		// 1 is the second tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		// a tab loads twice (the tab, and the search field it clears), each load drawing its markers
		waitFor(() -> markers(map).size() == 2 * 2);

		main.findViewById(StartApp.TABS[0]).performClick();
		// click() is used rather than findViewById because another part of the screen shares this
		// id without a click listener.
		click(main.getWindow().getDecorView(), com.baidu.navisdk.R.string.nsdk_string_rg_open_gps);
		SelectCityActivity cities = next(main, SelectCityActivity.class);
		ListView list = (ListView) cities.findViewById(R.id.select_city_listv);
		waitFor(() -> list.getCount() == 2);
		// Choosing the second city finishes the picker with a result that the main screen only
		// gets through result().
		shadowOf(list).performItemClick(1);
		result(main, cities);
		// Lets the city change and its reloads finish before the dot tab is pressed.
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
		// The list button is looked up next to the map, since other parts of the screen may reuse
		// its id.
		near(main.findViewById(MAP), R.id.home_btn).performClick();
		DotListActivity dots = next(main, DotListActivity.class);
		ViewGroup counties = (ViewGroup) dots.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
		ListView list = (ListView) dots.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
		// The dot list opens with three county tabs and one dot, and pressing the second county
		// loads that county's dot.
		waitFor(() -> counties.getChildCount() == 3 && list.getCount() == 1);
		counties.getChildAt(1).performClick();
		waitFor(() -> screen(dots).contains("徐家汇租赁点"));
		shadowOf(list).performItemClick(0);
		DotDetailActivity detail = next(dots, DotDetailActivity.class);
		waitFor(() -> screen(detail).contains("还车排队稍久"));
		// The detail screen shows the dot's score as a rating of 3 stars, compared within 0.01.
		assertEquals(3.0f, ((RatingBar) detail.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_title_mapdata)).getRating(), 0.01);
		detail.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_suspend_download).performClick();
		RentCarActivity rent = next(detail, RentCarActivity.class);
		assertTrue(screen(rent).contains("徐家汇租赁点"));

		// Opens the dot picker from the rent screen; its chosen dot comes back as an activity
		// result.
		rent.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_recommend).performClick();
		DotsActivity picker = next(rent, DotsActivity.class);
		ViewGroup tabs = (ViewGroup) picker.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
		ListView found = (ListView) picker.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
		waitFor(() -> tabs.getChildCount() == 3);
		EditText search = (EditText) picker.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_alert_map_data_download);
		// A search on the picker's current county finds nothing, so the dot only appears after
		// switching to the third tab.
		search.setText("陆家");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> found.getCount() == 0);
		tabs.getChildAt(2).performClick();
		waitFor(() -> screen(picker).contains("陆家嘴租赁点"));
		shadowOf(found).performItemClick(0);
		// The picker returns the county code of the chosen dot in its result intent.
		assertEquals("310115", shadowOf(picker).getResultIntent().getStringExtra("county"));
		result(rent, picker);
		// After result() the rent screen shows the new dot's name followed by the " | " separator
		// that texts join with.
		assertTrue(screen(rent).contains("陆家嘴租赁点 | "));
	}

	@Test
	public void carsOfADotWithPricesTheDotAsFavouriteAndUncertifiedCustomersSentToCertify() {
		// Logged in with "01" rather than "03"; renting then brings up a dialog whose confirm
		// leads to the certificate screen.
		login("13810800003", "01");
		SelectCarActivity cars = selectCar("D002", "徐家汇租赁点", at(1, 10), at(1, 14));
		waitFor(() -> screen(cars).contains("电动物流车"));
		String rows = screen(cars);
		// The first car's row shows its count, hourly price and daily price, which the pricing
		// tests below rely on.
		assertTrue(rows, rows.contains("小型电动轿车") && rows.contains("可租数量 1 台") && rows.contains("15.00 | 元/小时") && rows.contains("120.00 | 元/天"));
		View star = cars.getHomeBtn();
		// The favourite star only shows once the dot's favourite state is loaded.
		waitFor(() -> star.getVisibility() == View.VISIBLE);
		star.performClick();
		// The first press adds the dot to the customer's stored favourites with store type "01".
		waitFor(() -> server.customer("13810800003").toString().contains("\"storeType\":\"01\",\"colonyNo\":\"D002\""));
		// Lets the first request finish so the second press removes the favourite rather than
		// racing the add.
		settle();
		star.performClick();
		waitFor(() -> !server.customer("13810800003").toString().contains("D002"));

		cars.findViewById(R.id.item_autocar_rent_btn).performClick();
		dialog("确定");
		next(cars, CertificateActivity.class);
	}

	@Test
	public void bookingACarPricesItAndMakesAnUnpaidOrderThatGoesToPayment() {
		MainActivity main = login("13810800004", "03");
		// The rent entry needs the city to be known first, so the picker can list that city's
		// dots.
		waitFor(() -> JdaApplication.cityCode != null);
		click(main.getWindow().getDecorView(), R.id.home_rent_car_lilayout);
		RentCarActivity rent = next(main, RentCarActivity.class);
		rent.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_recommend).performClick();
		DotsActivity picker = next(rent, DotsActivity.class);
		ListView found = (ListView) picker.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
		// With no county chosen, the picker lists a single dot, which becomes the rent screen's
		// dot through result().
		waitFor(() -> found.getCount() == 1);
		shadowOf(found).performItemClick(0);
		result(rent, picker);
		pick(rent, com.baidu.navisdk.R.string.nsdk_string_route_plan_from_to, at(2, 9));
		pick(rent, R.id.rent_car_back_car_time_lilayout, at(2, 14));
		rent.findViewById(R.id.rent_car_rent_btn).performClick();
		SelectCarActivity cars = next(rent, SelectCarActivity.class);
		waitFor(() -> screen(cars).contains("可租数量 2 台"));
		cars.findViewById(R.id.item_autocar_rent_btn).performClick();
		OrderDetailActivity order = next(cars, OrderDetailActivity.class);
		// five hours of 小型电动轿车 at 15.00 an hour, and its deposit of 500
		waitFor(() -> screen(order).contains("575.00元"));
		// Both 9:00 and 14:00 fall on the same day, so the order shows about five hours at the dot
		// picked above.
		assertTrue(screen(order), screen(order).contains("约5小时") && screen(order).contains("人民广场租赁点"));
		ListView items = (ListView) order.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format_night);
		// From the name cell of the third fee row, near() climbs to that row's option switch;
		// turning it on adds 30.00 to make 605.0.
		near(items.getChildAt(2).findViewById(R.id.fymc), R.id.option).performClick();
		assertTrue(screen(order).contains("605.0元"));
		order.findViewById(R.id.order_detail_submit_btn).performClick();
		waitFor(() -> order.isFinishing());
		Intent pay = shadowOf(order).getNextStartedActivity();
		// The payment intent carries the money as shown on the order screen, while the server
		// stores it with two decimals.
		assertEquals("605.0", pay.getStringExtra("money"));
		JsonObject made = server.find("orders", "appNo", pay.getStringExtra("appNO"));
		assertEquals("605.00 待支付 人民广场租赁点 M01", made.get("orderAmt").getAsString() + " " + made.get("busiStatusName").getAsString() + " "
				+ made.get("qcRtName").getAsString() + " " + made.get("autoModel").getAsString());
	}

	@Test
	public void payingFromTheWalletAfterAWrongPayPasswordTakesBalanceAndPointsAndTheOrderShowsPaid() {
		MainActivity main = login("13810800005", "03");
		// Seeds the wallet with 1000.0 so the 865.00 still owed after points can be taken from the
		// balance.
		server.customer("13810800005").addProperty("tBalance", 1000.0);
		WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, book("D003", at(3, 8), at(3, 11))).setup().get();
		// three hours of 电动商务车 at 25.00 and its deposit of 800; 1000 points take 10.00 off
		waitFor(() -> screen(pay).contains("1000.00"));
		pay.findViewById(R.id.open_points).performClick();
		// 3 × 25.00 + 800 = 875.00; with points switched on, 10.00 comes off and 865.00 is left to
		// pay.
		assertEquals("865.00", ((TextView) pay.findViewById(R.id.ssfy)).getText().toString());
		pay.findViewById(R.id.pay_center_acct_relayout).performClick();
		payWith(pay, "654321");
		// A wrong password only shows a toast and leaves the payment screen open, so the same
		// screen is paid again.
		waitFor(() -> "支付密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		payWith(pay, "123456");
		waitFor(() -> pay.isFinishing());
		JsonObject c = server.customer("13810800005");
		// The balance falls from 1000.0 to 1000 − 865 = 135.0, and all 1000 points are used.
		assertEquals("135.0 0", c.get("tBalance").getAsString() + " " + c.get("points").getAsString());
		// Switches to the order tab before the result screen runs, so its order list is showing
		// when that screen reports back.
		main.findViewById(StartApp.TABS[2]).performClick();
		ActivityController<PayEndActivity> end = Robolectric.buildActivity(PayEndActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
		assertTrue(screen(end.get()).contains("865.00"));
		// the result screen closes itself after 3 s and tells the order list
		waitFor(() -> end.get().isFinishing());
		// Destroying the finished result screen completes its lifecycle before the main screen is
		// checked for the order's new status.
		end.destroy();
		waitFor(() -> screen(main).contains("待提车"));
	}

	@Test
	public void alipayLeavesTheOrderUnpaidAndPointsAloneCanPayAtAHundredAYuan() {
		login("13810800006", "03");
		// Seeds 100000 points, more than the whole order needs.
		server.customer("13810800006").addProperty("points", 100000);
		Intent order = book("D001", at(4, 8), at(4, 10));
		WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, order).setup().get();
		waitFor(() -> screen(pay).contains("100000"));
		pay.findViewById(R.id.recharge_alipay_relayout).performClick();
		pay.findViewById(R.id.pay_center_pay_btn).performClick();
		settle();
		// Choosing Alipay and paying neither finishes the screen nor changes the order, whose pay
		// status stays "01".
		assertTrue(!pay.isFinishing() && "01".equals(server.find("orders", "appNo", order.getStringExtra("appNO")).get("payStatus").getAsString()));

		// two hours of 小型电动轿车 and its deposit: 530.00, all of it from 53000 points
		pay.findViewById(R.id.open_points).performClick();
		// 2 × 15.00 + 500 = 530.00 at a hundred points a yuan needs 53000 points.
		assertEquals("53000", ((TextView) pay.findViewById(R.id.point_number)).getText().toString());
		pay.findViewById(R.id.pay_center_pay_btn).performClick();
		waitFor(() -> pay.isFinishing());
		JsonObject c = server.customer("13810800006");
		// Points fall from 100000 to 100000 − 53000 = 47000, and the order's pay status becomes
		// "02".
		assertEquals("500.0 47000", c.get("tBalance").getAsString() + " " + c.get("points").getAsString());
		assertEquals("02", server.find("orders", "appNo", order.getStringExtra("appNO")).get("payStatus").getAsString());
	}

	@Test
	public void routeFromTheLocationFixToTheCarsDotThenNavigation() {
		login("13810800007", "03");
		// The route starts from the location fix, so it must exist before the car screen is
		// opened.
		waitFor(() -> JdaApplication.location != null);
		SelectCarActivity cars = selectCar("D002", "徐家汇租赁点", at(1, 10), at(1, 14));
		waitFor(() -> screen(cars).contains("上海市徐汇区虹桥路1号"));
		cars.findViewById(R.id.select_car_go_lilayout).performClick();
		RoutePlanActivity route = next(cars, RoutePlanActivity.class);
		assertTrue(screen(route).contains("徐家汇租赁点"));
		// Lets the route plan finish before navigation is started from it.
		settle();
		route.findViewById(R.id.route_plan_navigation_btn).performClick();
		BNavigatorActivity navi = next(route, BNavigatorActivity.class);
		Intent it = navi.getIntent();
		// Coordinates reach navigation as degrees × 1e5 cut to an int and then × 10; for example,
		// 121.4737 gives 12147370 before the × 10.
		assertEquals((int) (121.4737 * 1e5) * 10 + " " + (int) (31.1946 * 1e5) * 10,
				it.getIntExtra("start_x", 0) + " " + it.getIntExtra("end_y", 0));
		assertTrue(screen(navi).contains(" → "));
	}

	@Test
	public void stationPricesSplitIntoFastAndSlowLists() {
		ArrayList<TimeListInfo> prices = new ArrayList<TimeListInfo>();
		// Each row is start, end, energy price and mode: two rows of mode "01" and one of mode
		// "02".
		for (String[] t : new String[][] {{"00:00", "08:00", "0.60", "01"}, {"08:00", "24:00", "1.00", "01"}, {"00:00", "24:00", "0.90", "02"}}) {
			TimeListInfo info = new TimeListInfo();
			info.startTime = t[0];
			info.endTime = t[1];
			info.dfScaledRateValue = t[2];
			info.dfUnitName = "元/度";
			info.fwfScaledRateValue = "0.80";
			info.fwfUnitName = "元/度";
			info.elceMode = t[3];
			prices.add(info);
		}
		android.os.Bundle key = new android.os.Bundle();
		// The price rows reach the screen as a serializable list under the bundle key "key".
		key.putSerializable("key", prices);
		LookPriceActivity look = Robolectric.buildActivity(LookPriceActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LookPriceActivity.class).putExtras(key)).setup().get();
		// The list found by this id gets only the two mode "01" rows; the mode "02" row shows
		// under the slow-charge heading below.
		assertEquals(2, ((ListView) look.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_tip_cost)).getAdapter().getCount());
		waitFor(() -> screen(look).contains("慢充 (时段 / 电费 / 服务费) | 00:00~24:00 | 电费： | 0.90元/度"));
	}

	@Test
	public void rentTimesAreCheckedAndRentsOverADayArePricedByTheDay() {
		login("13810800008", "03");
		DotInfo dot = new DotInfo();
		dot.setColonyNo("D001");
		dot.setColonyName("人民广场租赁点");
		RentCarActivity rent = Robolectric.buildActivity(RentCarActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RentCarActivity.class).putExtra("DotInfo", dot)).setup().get();
		// Pressing rent before any time is picked shows a dialog rather than a toast.
		rent.findViewById(R.id.rent_car_rent_btn).performClick();
		assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("取车时间不能未选择！"));
		// Each case breaks one rule: a take time in the past, a return before the take time, a
		// one-hour rent, and a rent of 39 days.
		Object[][] wrong = {{at(-1, 10), at(1, 10), "取车时间须大于当前时间"}, {at(1, 14), at(1, 10), "还车时间须大于取车时间"},
				{at(1, 10), at(1, 11), "最小租车间隔为2小时"}, {at(1, 10), at(40, 10), "最大租车不允许超过30天"}};
		for (Object[] w : wrong) {
			// Both times are picked again in each case, since the previous case's times stay set
			// on the screen.
			pick(rent, com.baidu.navisdk.R.string.nsdk_string_route_plan_from_to, (Calendar) w[0]);
			pick(rent, R.id.rent_car_back_car_time_lilayout, (Calendar) w[1]);
			rent.findViewById(R.id.rent_car_rent_btn).performClick();
			assertEquals(w[2], ShadowToast.getTextOfLatestToast());
			// A refused time must not start the car screen.
			assertEquals(null, shadowOf(rent).getNextStartedActivity());
		}
		// 26 hours: two days of 小型电动轿车 at 120.00 and its deposit of 500
		pick(rent, com.baidu.navisdk.R.string.nsdk_string_route_plan_from_to, at(1, 10));
		pick(rent, R.id.rent_car_back_car_time_lilayout, at(2, 12));
		rent.findViewById(R.id.rent_car_rent_btn).performClick();
		SelectCarActivity cars = next(rent, SelectCarActivity.class);
		waitFor(() -> cars.findViewById(R.id.item_autocar_rent_btn) != null);
		cars.findViewById(R.id.item_autocar_rent_btn).performClick();
		OrderDetailActivity order = next(cars, OrderDetailActivity.class);
		// 26 hours is priced as two days: 2 × 120.00 + 500 = 740.00, shown as about one day and
		// two hours.
		waitFor(() -> screen(order).contains("740.00元"));
		assertTrue(screen(order).contains("约1天2小时"));
	}

	@Test
	public void aSecondUnfinishedRentOrderIsRefused() {
		login("13810800009", "03");
		// Leaves one unpaid order open for this customer before trying a second one.
		book("D002", at(5, 8), at(5, 12));
		SelectCarActivity cars = selectCar("D001", "人民广场租赁点", at(6, 8), at(6, 12));
		waitFor(() -> cars.findViewById(R.id.item_autocar_rent_btn) != null);
		cars.findViewById(R.id.item_autocar_rent_btn).performClick();
		OrderDetailActivity order = next(cars, OrderDetailActivity.class);
		waitFor(() -> screen(order).contains(".00元"));
		order.findViewById(R.id.order_detail_submit_btn).performClick();
		// A refused order starts a prompt screen instead of finishing, so this waits for any
		// started screen.
		waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		// The prompt screen is opened with type 4 for this refusal.
		assertEquals(4, next(order, PromptActivity.class).getIntent().getIntExtra("type", 0));
		int made = 0;
		// Counts the stored orders by mobile number, so only the first booking may be present.
		for (com.google.gson.JsonElement o : server.db.getAsJsonArray("orders")) {
			made += "13810800009".equals(o.getAsJsonObject().get("mobile").getAsString()) ? 1 : 0;
		}
		assertEquals(1, made);
	}
}
