/*
 * Drives the cluster-charging screens end to end under Robolectric against the in-process server
 * from AppTest, then checks both what the screens show and the JSON records the server holds. Each
 * test logs in a fresh customer and clicks its way through the UI; the private helpers below chain
 * into paths such as login, join, point, reserve, window, amount, submit and pay. Helpers read
 * server.db objects live, so a JsonObject fetched before a payment or cancel later shows the
 * fields the server writes into it. A static counter gives each login a new mobile number, so one
 * customer's unfinished order does not block another test's booking.
 */
package com.selmenix.android_new_energy_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selmenix.android.autocar.R;
import com.selmenix.android.autocar.wxapi.WXPayEntryActivity;
import com.selmenix.android_new_energy_car.activity.ChargingSettlementActivity;
import com.selmenix.android_new_energy_car.activity.ClusterChargingActivity;
import com.selmenix.android_new_energy_car.activity.ClusterOrderDetailsActivity;
import com.selmenix.android_new_energy_car.activity.ClusterPointActivity;
import com.selmenix.android_new_energy_car.activity.ClusterPointDetailsActivity;
import com.selmenix.android_new_energy_car.activity.ClusterReservationActivity;
import com.selmenix.android_new_energy_car.activity.ClusterReservationResultsActivity;
import com.selmenix.android_new_energy_car.activity.DIYClusterActivity;
import com.selmenix.android_new_energy_car.activity.DIYClusterPointMapActivity;
import com.selmenix.android_new_energy_car.activity.JoinClusterPointActivity;
import com.selmenix.android_new_energy_car.activity.MainActivity;
import com.selmenix.android_new_energy_car.activity.PayEndActivity;
import com.selmenix.android_new_energy_car.activity.ReservationChargeActivity;
import com.selmenix.android_new_energy_car.common.JdaApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Uses AppTest's shared server and its login, settle, waitFor, next, screen, texts and confirm
 * helpers, none of which are declared here.
 */
public class ClusterJobsTest extends AppTest {

	/**
	 * View ids for the booking form; ClusterReservationActivity and DIYClusterActivity are both
	 * driven through START, END, AMOUNT, FEE, FEES and BOOK, which lets window, amount, toggle and
	 * submit take any Activity. RESERVE and SLOTS are looked up on the point details screen.
	 */
	private static final int RESERVE = com.baidu.navisdk.R.string.nsdk_string_search_network_tip;
	private static final int SLOTS = com.baidu.navisdk.R.string.nsdk_string_negative;
	private static final int START = com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_7;
	private static final int END = com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_9;
	private static final int AMOUNT = com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_12;
	private static final int FEE = com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_16;
	private static final int FEES = com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format_night;
	private static final int BOOK = com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_17;
	private static final int PAY = com.baidu.navisdk.R.string.nsdk_string_rg_last_more_than_twohours;
	/**
	 * Incremented before each use by login(), so the first customer gets the suffix 0001.
	 */
	private static int customers = 0;

	@Test
	public void pointDetailsShowPhotoPricesAndSlotsAndPassTheColonyTypeOn() {
		JoinClusterPointActivity join = join(login());
		ClusterPointDetailsActivity c001 = point(join, "徐汇区");
		String s = rows(c001);
		// Point C001 in 徐汇区 shows its name, address, the 00:00~08:00 band and its energy and
		// service prices.
		assertTrue(s, s.contains("徐汇滨江集群点") && s.contains("龙腾大道2号") && s.contains("00:00~08:00") && s.contains("0.80元/度 | 服务费： | 0.70元/度"));
		// Tomorrow's 09:00~12:00 slot with two members; the label is built from day(1)'s yyyyMMdd,
		// taking MM at 4..6 and dd at 6..8.
		assertTrue(s, s.contains(day(1).substring(4, 6) + "月" + day(1).substring(6, 8) + "日　09:00~12:00 | (已加入2人) | 立即加入"));
		ImageView photo = (ImageView) c001.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_no_name_road);
		// Waits until the point's photo has loaded into the ImageView, judged by one pixel of its
		// bitmap.
		waitFor(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(320, 160) == 0xFFE8A33D);
		// The reserve button starts a booking for a new slot; the started intent carries the
		// point's colony type and county code on.
		c001.findViewById(RESERVE).performClick();
		Intent book = shadowOf(c001).getNextStartedActivity();
		assertEquals("01", book.getStringExtra("colonyType"));
		assertEquals("310104", book.getStringExtra("county"));

		// A second point() call from the same join screen switches to another county's tab.
		s = rows(point(join, "浦东新区"));
		assertTrue(s, s.contains("世纪公园集群点") && s.contains("14:00~18:00 | (已加入8人)") && s.contains("1.00元/度 | 服务费： | 0.60元/度"));
	}

	@Test
	public void bookANewSlotWithChosenFeesAndPayFromTheWallet() {
		// In 徐汇区 an amount of 100 gives an estimate of 130元, the amount plus the listed 集群服务费 of
		// 30.
		ClusterReservationActivity book = reserve(login(), "徐汇区");
		window(book, 1, 13, 15);
		amount(book, "100", "130元");
		String s = items(book.findViewById(FEES));
		assertTrue(s, s.contains("集群服务费 | 30") && s.contains("洗车 | 20"));
		// Options toggle on and off: 洗车 adds 20 (150.0), 车辆检测 adds 50 (200.0), and 洗车 clicked
		// again takes its 20 off (180.0), so only 车辆检测 ends up in the order's fee list.
		toggle(book, "洗车", "150.0元");
		toggle(book, "车辆检测", "200.0元");
		toggle(book, "洗车", "180.0元");
		WXPayEntryActivity wx = submit(book);
		assertEquals("180.0", wx.getIntent().getStringExtra("money"));
		// order() returns the record held in server.db, so after pay() this same object shows
		// payStatus 02.
		JsonObject order = order();
		assertEquals("180.00", order.get("orderAmt").getAsString());
		// colonyBgnTime is yyyyMMddHHmm: tomorrow at 1300, from window(book, 1, 13, 15).
		assertEquals(day(1) + "1300", order.get("colonyBgnTime").getAsString());
		assertTrue(order.toString(), order.get("prcChargeDetList").toString().contains("车辆检测") && !order.get("prcChargeDetList").toString().contains("洗车"));
		// Booking a new window creates its slot with this customer as its only member.
		assertEquals(1, slot("C001", day(1) + "1300").get("joinNumber").getAsInt());
		pay(wx);
		assertEquals("02", order.get("payStatus").getAsString());
		assertEquals("已预约", order.get("busiStatusName").getAsString());
		// The wallet's 500, which pay() waits to see, less 180 gives 320.
		assertEquals(320.0, server.customer(order.get("mobile").getAsString()).get("tBalance").getAsDouble(), 0.001);
	}

	@Test
	public void joinASlotFromThePointOrFromTheListOfOverlappingOnes() {
		// Adds a day-3 16:00~18:00 slot with one member to C001; the object stays inside the
		// server's array, so its joinNumber can be read after the app changes it.
		JsonObject slot = new JsonObject();
		slot.addProperty("colonyBgnTime", day(3) + "1600");
		slot.addProperty("colonyEndTime", day(3) + "1800");
		slot.addProperty("joinNumber", 1);
		// Holds the server's lock while editing its shared db, as shift() does.
		synchronized (server) {
			server.find("colonies", "colonyNo", "C001").getAsJsonArray("slots").add(slot);
		}
		ClusterPointDetailsActivity c001 = point(join(login()), "徐汇区");
		// Joining through an existing slot's ljjr button fills the form with that slot's window,
		// shown as yyyy-MM-dd HH:mm the way dash() builds it.
		View row = row(c001, "16:00~18:00 | (已加入1人)");
		row.findViewById(R.id.ljjr).performClick();
		ClusterReservationActivity book = next(c001, ClusterReservationActivity.class);
		assertTrue(screen(book), screen(book).contains(dash(3) + " 16:00") && screen(book).contains(dash(3) + " 18:00"));
		// At this point 50 gives 80元, the amount plus 30.
		amount(book, "50", "80元");
		WXPayEntryActivity wx = submit(book);
		assertEquals("80", wx.getIntent().getStringExtra("money"));
		assertEquals(2, slot.get("joinNumber").getAsInt());

		// A second customer asks for 17:00~20:00 on the same day, overlapping the 16:00~18:00
		// slot; booking then brings up a list of overlapping slots instead of the payment screen.
		ClusterReservationActivity overlap = reserve(login(), "徐汇区");
		window(overlap, 3, 17, 20);
		amount(overlap, "50", "80元");
		submit(overlap, null);
		View popup = popup(overlap, R.id.yczjq_lv);
		ListView list = (ListView) popup.findViewById(R.id.yczjq_lv);
		// The popup's list fills after a request; its single row is the slot, now with two
		// members.
		waitFor(() -> list.getAdapter().getCount() == 1);
		View joined = list.getAdapter().getView(0, null, list);
		assertTrue(texts(joined), texts(joined).contains("16:00~18:00 | (已加入2人)"));
		joined.findViewById(R.id.ljjr).performClick();
		waitFor(() -> shadowOf(overlap).peekNextStartedActivity() != null);
		// Joining from the list adds a third member, and the order takes the slot's end of 1800,
		// not the 2000 asked for.
		assertEquals(3, slot.get("joinNumber").getAsInt());
		assertEquals(day(3) + "1800", order().get("colonyEndTime").getAsString());
	}

	@Test
	public void windowsOverSixHoursFullSlotsAndASecondUnfinishedOrderAreRefused() {
		MainActivity main = login();
		ClusterReservationActivity book = reserve(main, "浦东新区");
		// In 浦东新区 an amount of 40 gives 65元, the amount plus 25.
		amount(book, "40", "65元");
		// 08:00 to 15:00 is seven hours, over the six-hour limit; 8 to 7 ends before it starts; 8
		// to 14, exactly six, is accepted and goes on to payment.
		window(book, 1, 8, 15);
		submit(book, "时间间隔不能大于6小时");
		window(book, 1, 8, 7);
		submit(book, "结束时间必须大于开始时间");
		window(book, 1, 8, 14);
		submit(book);
		// The same customer, with that order still unpaid, is refused a second booking by an alert
		// dialog.
		book = reserve(main, "浦东新区");
		window(book, 1, 20, 22);
		amount(book, "40", "65元");
		submit(book, null);
		alert(book, "您有未完成订单");

		// A new customer trying the 14:00~18:00 slot that already has eight members gets the full
		// alert, and no order is stored for them, so order() gives null.
		ClusterPointDetailsActivity c002 = point(join(login()), "浦东新区");
		row(c002, "(已加入8人)").findViewById(R.id.ljjr).performClick();
		book = next(c002, ClusterReservationActivity.class);
		amount(book, "40", "65元");
		submit(book, null);
		alert(book, "该集群人数已满");
		assertNull(order());
	}

	@Test
	public void diyClusterAtAPlacePickedOnTheMap() {
		MainActivity main = login();
		// Home tab 充电预约, then the DIY entry.
		main.findViewById(R.id.cdyy).performClick();
		ReservationChargeActivity choose = next(main, ReservationChargeActivity.class);
		choose.findViewById(R.id.jqdiy).performClick();
		DIYClusterActivity diy = next(choose, DIYClusterActivity.class);
		// Opens the map screen and closes it without choosing a place, so the form has no address:
		// entering an amount gives a toast instead of an estimate, and booking is refused.
		map(diy).pause().stop().destroy();
		window(diy, 1, 19, 21);
		amount(diy, "60", null);
		assertEquals("请先获取地址", ShadowToast.getTextOfLatestToast());
		submit(diy, "请设置地址");

		ActivityController<DIYClusterPointMapActivity> map = map(diy);
		// This button on the map screen fills in the marker's address; the cj button appears once
		// it is ready.
		map.get().findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_download).performClick();
		waitFor(() -> map.get().findViewById(R.id.cj) != null);
		String place = ((TextView) map.get().findViewById(R.id.dot_marker_address_txt)).getText().toString();
		// The address text is the picked latitude,longitude pair.
		assertTrue(place, place.matches("31\\.23\\d+,121\\.47\\d+"));
		map.get().findViewById(R.id.cj).performClick();
		map.pause().stop().destroy();
		// The chosen place comes back to the DIY form; the typed extra 东门 is appended to it in the
		// order's colonyAddr.
		assertTrue(screen(diy), screen(diy).contains(place));
		((TextView) diy.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_delete)).setText("东门");
		// DIY adds 40 to the amount (60 gives 100); the emergency option adds 30 and sets
		// imerengecyFlag to 1 in the order.
		amount(diy, "60", "100");
		toggle(diy, "紧急充电费", "130.0");
		WXPayEntryActivity wx = submit(diy);
		assertEquals("130.0", wx.getIntent().getStringExtra("money"));
		JsonObject order = order();
		assertEquals("130.00", order.get("orderAmt").getAsString());
		assertEquals("1", order.get("imerengecyFlag").getAsString());
		assertEquals(place + "东门", order.get("colonyAddr").getAsString());
		assertEquals("黄浦区", order.get("county").getAsString());
	}

	@Test
	public void orderDetailsPayAnUnpaidOrderAndCancelABookedOneWhichThenListsAsCancelled() {
		MainActivity main = login();
		ClusterReservationActivity book = reserve(main, "浦东新区");
		window(book, 4, 10, 12);
		amount(book, "40", "65元");
		// Closing the payment screen leaves the order unpaid.
		submit(book).finish();
		JsonObject order = order();
		// The unpaid order's details offer cancel and pay, and list the 25元 service fee within the
		// 65.00 total.
		ClusterOrderDetailsActivity details = details(main, "待支付");
		String s = screen(details) + items(details.findViewById(FEES));
		assertTrue(s, s.contains("取消订单") && s.contains("立即支付") && s.contains("金额计费") && s.contains("65.00") && s.contains("集群服务费 | 25元"));
		details.findViewById(PAY).performClick();
		WXPayEntryActivity wx = next(details, WXPayEntryActivity.class);
		assertEquals("65.00", wx.getIntent().getStringExtra("money"));
		pay(wx);
		// 500 less the 65.00 paid.
		assertEquals(435.0, server.customer(order.get("mobile").getAsString()).get("tBalance").getAsDouble(), 0.001);

		ClusterOrderDetailsActivity booked = details(main, "已预约");
		// Once booked the pay button is hidden and the home button acts as cancel.
		assertEquals(View.GONE, booked.findViewById(PAY).getVisibility());
		booked.getHomeBtn().performClick();
		// Confirming the cancel refunds the wallet to 500, sets orderFlag to 2 and removes the
		// day-4 10:00 slot from C002.
		confirm();
		waitFor(() -> screen(booked).contains("已取消"));
		assertEquals(500.0, server.customer(order.get("mobile").getAsString()).get("tBalance").getAsDouble(), 0.001);
		assertEquals("2", order.get("orderFlag").getAsString());
		assertNull(slot("C002", day(4) + "1000"));
		// With the cancelled filter the list shows the order's appNo followed by 已取消.
		filter(main, R.id.pupwindow_order_flag_cancle_txt);
		ListView list = (ListView) main.findViewById(R.id.order_msg_listv);
		waitFor(() -> items(list).contains(order.get("appNo").getAsString()));
		assertTrue(items(list), items(list).matches("(?s).*" + order.get("appNo").getAsString() + ".*已取消.*"));
	}

	@Test
	public void paidOrdersGetUnderWayAndEndWithTheirWindowAndUnpaidOnesExpire() {
		MainActivity main = login();
		ClusterReservationActivity book = reserve(main, "徐汇区");
		// A paid booking for 06:00~08:00 two days out; 40 gives 70元.
		window(book, 2, 6, 8);
		amount(book, "40", "70元");
		pay(submit(book));
		JsonObject order = order();
		// Moves the window to run from an hour ago to an hour ahead, so the details show 进行中 and
		// hide the home (cancel) button.
		shift(order, -1, 1);
		ClusterOrderDetailsActivity details = details(main, "进行中");
		assertEquals(View.GONE, details.getHomeBtn().getVisibility());
		// With both ends in the past the order shows 已结束 and orderFlag 1.
		shift(order, -3, -1);
		details(main, "已结束");
		assertEquals("1", order.get("orderFlag").getAsString());

		book = reserve(main, "徐汇区");
		window(book, 2, 10, 12);
		amount(book, "40", "70元");
		// An unpaid order whose window has passed shows 已过期 with neither the pay nor the home
		// button.
		submit(book).finish();
		shift(order(), -3, -1);
		details = details(main, "已过期");
		assertEquals(View.GONE, details.findViewById(PAY).getVisibility());
		assertEquals(View.GONE, details.getHomeBtn().getVisibility());
	}

	@Test
	public void clusterChargingOpensTheSettlementAndTheResultAndPointScreensShow() {
		// These screens are built on their own, without a login; each click leads to the next
		// screen, whose text is checked.
		ClusterChargingActivity charging = Robolectric.buildActivity(ClusterChargingActivity.class).setup().get();
		charging.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest4_deviate).performClick();
		assertTrue(screen(next(charging, ChargingSettlementActivity.class)).contains("充电结算 | 暂无结算信息"));
		assertTrue(screen(Robolectric.buildActivity(ClusterReservationResultsActivity.class).setup().get()).contains("集群点预约成功"));
		ClusterPointActivity point = Robolectric.buildActivity(ClusterPointActivity.class).setup().get();
		point.findViewById(com.baidu.navisdk.R.string.nsdk_string_search_download_offline_data).performClick();
		assertTrue(screen(next(point, ClusterReservationActivity.class)).contains("集群预约"));
	}

	@Test
	public void favouriteClusterPoint() {
		JoinClusterPointActivity join = join(login());
		ClusterPointDetailsActivity details = point(join, "浦东新区");
		// The home button shows only once the point's details have loaded; the first click
		// favourites the point, and on a new details screen for the same point the next click
		// removes it, so the state is kept between screens.
		waitFor(() -> details.getHomeBtn().getVisibility() == View.VISIBLE);
		details.getHomeBtn().performClick();
		waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
		ClusterPointDetailsActivity again = point(join, "浦东新区");
		waitFor(() -> again.getHomeBtn().getVisibility() == View.VISIBLE);
		again.getHomeBtn().performClick();
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A new customer, copied from the seeded one under a new number, logged in by the saved credentials at start. */
	private static MainActivity login() {
		// The mobile is 1391100 plus the counter padded to four digits, so the first call gives
		// 13911000001. Clearing started activities keeps next() from taking screens opened during
		// start-up.
		MainActivity main = login("1391100" + String.format("%04d", ++customers), "03");
		settle();
		shadowOf(main).clearNextStartedActivities();
		return main;
	}

	/** Home tab 充电预约, then 加入集群: the cluster points of the city by county. */
	private static JoinClusterPointActivity join(MainActivity main) {
		main.findViewById(R.id.cdyy).performClick();
		ReservationChargeActivity choose = next(main, ReservationChargeActivity.class);
		choose.findViewById(R.id.jrjq).performClick();
		JoinClusterPointActivity join = next(choose, JoinClusterPointActivity.class);
		// The county list has loaded once 徐汇区 shows.
		waitFor(() -> screen(join).contains("徐汇区"));
		return join;
	}

	private static ClusterPointDetailsActivity point(JoinClusterPointActivity join, String county) {
		ArrayList<View> tab = new ArrayList<View>();
		// Finds the county tab by its visible text and clicks the first match.
		join.getWindow().getDecorView().findViewsWithText(tab, county, View.FIND_VIEWS_WITH_TEXT);
		tab.get(0).performClick();
		ListView list = (ListView) join.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
		// Opens the first point in that county's list.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ClusterPointDetailsActivity details = next(join, ClusterPointDetailsActivity.class);
		// Waits for the details header, then settles pending work before callers read the slot
		// list.
		waitFor(() -> screen(details).contains("集群点 | "));
		settle();
		return details;
	}

	/** A point's screen with every row of its list. */
	private static String rows(ClusterPointDetailsActivity details) {
		StringBuilder out = new StringBuilder(screen(details));
		ListView list = (ListView) details.findViewById(SLOTS);
		// Each row is built fresh from the adapter, so rows off screen are included too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return out.toString();
	}

	private static View row(ClusterPointDetailsActivity details, String text) {
		ListAdapter a = ((ListView) details.findViewById(SLOTS)).getAdapter();
		// Scans from row 0 and returns the first row that has a join button (ljjr) and contains
		// the text; the loop has no other exit.
		for (int i = 0; ; i++) {
			View v = a.getView(i, null, null);
			if (v.findViewById(R.id.ljjr) != null && texts(v).contains(text)) {
				return v;
			}
		}
	}

	/** The point's 预约 button: booking a new slot. */
	private static ClusterReservationActivity reserve(MainActivity main, String county) {
		ClusterPointDetailsActivity details = point(join(main), county);
		details.findViewById(RESERVE).performClick();
		return next(details, ClusterReservationActivity.class);
	}

	/** Picks from~to o'clock some days from today in the screen's time popup. */
	private static void window(Activity a, int days, int from, int to) {
		// Two passes: i 0 sets the start field and i 1 the end field, each through its own popup.
		for (int i = 0; i < 2; i++) {
			a.findViewById(i == 0 ? START : END).performClick();
			View popup = popup(a, R.id.date);
			ViewGroup picker = (ViewGroup) popup.findViewById(R.id.date);
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, days);
			// Year, 1-based month (Calendar.MONTH counts from 0), day and hour, for the popup's
			// first four NumberPickers in that order.
			int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), i == 0 ? from : to};
			for (int k = 0; k < 4; k++) {
				NumberPicker p = (NumberPicker) picker.getChildAt(k);
				p.setValue(values[k]);
				// NumberPicker.setValue does not fire the change listener, so the listener is
				// called by hand for the screen to see the new value.
				shadowOf(p).getOnValueChangeListener().onValueChange(p, 0, values[k]);
			}
			// qd closes the popup with the chosen time.
			popup.findViewById(R.id.qd).performClick();
		}
	}

	/** The popup window showing a view, once it shows. */
	private static View popup(Activity a, int id) {
		ShadowWindowManagerImpl windows = Shadow.extract(a.getWindowManager());
		// Waits until some attached window contains the id, then takes the last such window in the
		// window manager's list.
		waitFor(() -> windows.getViews().stream().anyMatch(v -> v.findViewById(id) != null));
		return windows.getViews().stream().filter(v -> v.findViewById(id) != null).reduce((x, y) -> y).get();
	}

	/** Enters an amount and waits for the prepaid fee the estimate gives (null: no estimate). */
	private static void amount(Activity a, String amount, String fee) {
		((TextView) a.findViewById(AMOUNT)).setText(amount);
		settle();
		// With a fee given, waits until the estimate text equals it exactly, unit included; null
		// skips the wait.
		if (fee != null) {
			waitFor(() -> fee.equals(((TextView) a.findViewById(FEE)).getText().toString()));
		}
	}

	private static void toggle(Activity a, String item, String fee) {
		// Fails at once if no row carries the item.
		assertTrue(items(a.findViewById(FEES)), items(a.findViewById(FEES)).contains(item + " | "));
		ListView fees = (ListView) a.findViewById(FEES);
		for (int i = 0; i < fees.getAdapter().getCount(); i++) {
			View row = fees.getAdapter().getView(i, null, fees);
			// startsWith matches the row's label column, so an item name inside another row's text
			// does not match.
			if (texts(row).startsWith(item + " | ")) {
				row.findViewById(R.id.option).performClick();
			}
		}
		// The total is checked right after the click, without waiting.
		assertEquals(fee, ((TextView) a.findViewById(FEE)).getText().toString());
	}

	/** Fills in the plate, agrees and books: the payment screen. */
	private static WXPayEntryActivity submit(Activity a) {
		// Waits until the booking has started another screen, then takes it as the payment screen.
		submit(a, null);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return next(a, WXPayEntryActivity.class);
	}

	/**
	 * Fills the plate and ticks the agreement on every call, so repeated tries on one form keep
	 * them. Toasts are reset first so the wait matches only a toast from this click; a null toast
	 * skips the wait, for callers that expect a dialog or popup instead.
	 */
	private static void submit(Activity a, String toast) {
		((TextView) a.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_14)).setText("沪A12345");
		((android.widget.CheckBox) a.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_15)).setChecked(true);
		ShadowToast.reset();
		a.findViewById(BOOK).performClick();
		if (toast != null) {
			waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	private static void alert(Activity a, String text) {
		// Waits for the newest dialog whose window text contains the text, then dismisses it so
		// the next check starts fresh.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
		ShadowDialog.getLatestDialog().dismiss();
	}

	/** DIY's 选择地点: the map screen, once the location and its address are in. */
	private static ActivityController<DIYClusterPointMapActivity> map(DIYClusterActivity diy) {
		// The click only records a started intent; the map activity is built from that intent
		// here.
		diy.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_23).performClick();
		ActivityController<DIYClusterPointMapActivity> map = Robolectric.buildActivity(DIYClusterPointMapActivity.class,
				shadowOf(diy).getNextStartedActivity()).setup();
		settle();
		return map;
	}

	/** Pays from the wallet with the pay password: the payment end. */
	private static void pay(WXPayEntryActivity wx) {
		// 500 is the new customer's wallet balance as the payment screen shows it.
		waitFor(() -> screen(wx).contains("500"));
		// Chooses the wallet, then pay; the password popup takes 123456 and qr confirms.
		wx.findViewById(R.id.pay_center_acct_relayout).performClick();
		wx.findViewById(R.id.pay_center_pay_btn).performClick();
		View popup = popup(wx, R.id.password);
		((TextView) popup.findViewById(R.id.password)).setText("123456");
		popup.findViewById(R.id.qr).performClick();
		waitFor(() -> shadowOf(wx).peekNextStartedActivity() != null);
		assertEquals(PayEndActivity.class.getName(), shadowOf(wx).getNextStartedActivity().getComponent().getClassName());
	}

	/** The rows of a list, as its adapter gives them. */
	private static String items(View view) {
		ListAdapter a = ((ListView) view).getAdapter();
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) {
			// Rows are joined with newlines.
			out.append(texts(a.getView(i, null, (ListView) view))).append("\n");
		}
		return out.toString();
	}

	/** Orders tab, with an order state chosen in its filter popup. */
	private static void filter(MainActivity main, int flag) {
		// Opens the orders tab, then climbs from the list through its parents to the first
		// ancestor holding a home_btn, the page's filter button.
		main.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_waiting_update).performClick();
		View page = main.findViewById(R.id.order_msg_listv);
		while (page.findViewById(R.id.home_btn) == null) {
			page = (View) page.getParent();
		}
		page.findViewById(R.id.home_btn).performClick();
		// flag is both the id used to find the popup window and the option clicked in it.
		popup(main, flag).findViewById(flag).performClick();
	}

	/** Orders tab (all states): the customer's newest order opens its details, once they show the status. */
	private static ClusterOrderDetailsActivity details(MainActivity main, String status) {
		filter(main, R.id.pupwindow_order_flag_all_txt);
		ListView list = (ListView) main.findViewById(R.id.order_msg_listv);
		// The appNo of the customer's newest order is looked up first, so its list row can be
		// matched.
		String appNo = order().get("appNo").getAsString();
		waitFor(() -> items(list).contains(appNo));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (texts(v).contains(appNo)) {
				// Clicks every row carrying the appNo; next() then takes the details screen it
				// started.
				list.performItemClick(v, i, 0);
			}
		}
		ClusterOrderDetailsActivity details = next(main, ClusterOrderDetailsActivity.class);
		waitFor(() -> status.equals(((TextView) details.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_detail)).getText().toString()));
		return details;
	}

	/** The customer's newest order on the server. */
	private static JsonObject order() {
		JsonObject last = null;
		// Orders are scanned in stored order and the last one with the logged-in mobile wins, so
		// the newest; null when the customer has none.
		for (JsonElement e : server.db.getAsJsonArray("orders")) {
			if (JdaApplication.acctResultInfo.getMobile().equals(e.getAsJsonObject().get("mobile").getAsString())) {
				last = e.getAsJsonObject();
			}
		}
		return last;
	}

	private static JsonObject slot(String colonyNo, String bgn) {
		for (JsonElement e : server.find("colonies", "colonyNo", colonyNo).getAsJsonArray("slots")) {
			// Matches the exact yyyyMMddHHmm begin time; null when no slot has it, as after a
			// cancel.
			if (bgn.equals(e.getAsJsonObject().get("colonyBgnTime").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Moves an order's window to start and end some hours from now. */
	private static void shift(JsonObject order, int from, int to) {
		// Hours are offsets from now, e.g. (-1, 1) sets a window from an hour ago to an hour
		// ahead; 3600000 ms an hour, multiplied as a long. The edit holds the server's lock like
		// the other db edits here.
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm");
		synchronized (server) {
			order.addProperty("colonyBgnTime", f.format(System.currentTimeMillis() + from * 3600000L));
			order.addProperty("colonyEndTime", f.format(System.currentTimeMillis() + to * 3600000L));
		}
	}

	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// yyyyMMdd for today plus the given days, in the default time zone.
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	private static String dash(int days) {
		// The same date as yyyy-MM-dd, the form the booking screen shows.
		return day(days).substring(0, 4) + "-" + day(days).substring(4, 6) + "-" + day(days).substring(6);
	}
}
