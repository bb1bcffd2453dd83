/*
 * Drives the charging flows end to end under Robolectric: finding a station, entering a gun
 * number, estimating energy for an amount, submitting, paying from the wallet, starting and
 * stopping a charge, and reading or cancelling orders. Each test logs in a fresh customer with
 * 500.00 and moves between screens through the private helpers, which click a view, wait for the
 * activity it starts and build that activity with next. Results are checked both on screen and in
 * the server's JSON data, found through order and gun, and some tests edit that data directly to
 * make a gun busy or to move a charge's start time back.
 */
package com.selmenix.android_new_energy_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selmenix.android.autocar.R;
import com.selmenix.android.autocar.wxapi.WXPayEntryActivity;
import com.selmenix.android_new_energy_car.activity.ChargeOrderDetailsActivity;
import com.selmenix.android_new_energy_car.activity.ChargePointDetailsActivity;
import com.selmenix.android_new_energy_car.activity.ChargeScheduleActivity;
import com.selmenix.android_new_energy_car.activity.ChargingEndActivity;
import com.selmenix.android_new_energy_car.activity.MainActivity;
import com.selmenix.android_new_energy_car.activity.PayEndActivity;
import com.selmenix.android_new_energy_car.activity.PleaseEnterTheTerminalNumberActivity;
import com.selmenix.android_new_energy_car.activity.SubmitChargeOrderActivity;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.two.ui.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ChargeApi;

public class ChargingJobsTest extends AppTest {

	/**
	 * View ids looked up on the screens: START_STOP is the progress screen's button that starts a
	 * charge and, pressed again and confirmed, stops it; AMOUNT is the submit screen's amount
	 * field and SUBMIT its submit button.
	 */
	private static final int START_STOP = com.baidu.navisdk.R.string.nsdk_string_rp_toast_route_node_not_complete;
	private static final int AMOUNT = com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_12;
	private static final int SUBMIT = com.baidu.navisdk.R.string.nsdk_string_search_download_offline_data;
	/**
	 * Numbers each new customer. The server is shared by all tests, so every login needs a fresh
	 * mobile number to start from a clean 500.00 balance with no orders.
	 */
	private static int customers = 0;

	@Test
	public void stationDetailsShowGunsTariffsAndPhotoAndAGunInUse() {
		// The station is opened before login, so its guns, tariffs and photo load for a logged-out
		// user.
		ChargePointDetailsActivity details = station("S001");
		String s = rows(details);
		assertTrue(s, s.contains("人民广场充电站") && s.contains("闲置2个/共2个") && s.contains("闲置1个/共1个"));
		assertTrue(s, s.contains("10000102 | 立即充电") && s.contains("P0012 交流慢充桩") && s.contains("00:00~08:00 | 电费： | 0.60元/度 | 服务费： | 0.80元/度"));
		ImageView photo = (ImageView) details.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_no_name_road);
		// Waits until the photo's bitmap has been loaded by comparing one pixel with a fixed
		// colour.
		waitFor(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(320, 160) == 0xFF2E9E5B);

		MainActivity main = login();
		ChargeScheduleActivity schedule = pay(submit(main, "10000102", "20"));
		schedule.findViewById(START_STOP).performClick();
		// Charging on gun 10000102 is started only so that the station screen, reopened below,
		// counts one of its two guns as in use.
		waitFor(() -> "02".equals(order().get("chargeStatus").getAsString()));
		s = rows(station("S001"));
		assertTrue(s, s.contains("闲置1个/共2个") && s.contains("10000102 | 使用中"));
	}

	@Test
	public void favouriteStation() {
		login();
		ChargePointDetailsActivity details = station("S002");
		// The favourite button is shown only once the screen knows the user is logged in, so the
		// test waits for it before clicking.
		Button collection = details.getHomeBtn();
		waitFor(() -> collection.getVisibility() == View.VISIBLE);
		collection.performClick();
		waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
		// Reopening the station after favouriting turns the same button into a remove-favourite
		// action.
		Button again = station("S002").getHomeBtn();
		waitFor(() -> again.getVisibility() == View.VISIBLE);
		again.performClick();
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void chargeByGunNumberEstimatesSubmitsAndPays() {
		MainActivity main = login();
		SubmitChargeOrderActivity submit = enter(scan(main), "20000101");
		String s = screen(submit);
		assertTrue(s, s.contains("P0021号电桩") && s.contains("20000101") && s.contains("快充") && s.contains("120kw") && s.contains("160A"));
		estimate(submit, "50");
		s = screen(submit);
		// The estimate works out to 1.60 per kWh, split 0.90 for electricity and 0.70 for service:
		// 50 / 1.60 = 31.25 kWh, 31.25 × 0.90 = 28.125, shown as 28.13, and 50 − 28.13 = 21.87.
		assertTrue(s, s.contains("31.25KWH") && s.contains("电费 | 28.13元") && s.contains("服务费 | 21.87元"));
		WXPayEntryActivity wx = place(submit);
		JsonObject order = order();
		// Submitting creates the order unpaid ("01"). Paying sets it to "02" and takes the 50 from
		// the 500 balance.
		assertEquals("01", order.get("payStatus").getAsString());
		assertEquals("31.25", order.get("planChargingPq").getAsString());
		ChargeScheduleActivity schedule = pay(wx);
		assertEquals("02", order.get("payStatus").getAsString());
		assertEquals(450.0, server.customer(order.get("mobile").getAsString()).get("tBalance").getAsDouble(), 0.001);
		assertTrue(screen(schedule), screen(schedule).contains("待充电 | 请连接好您的电源线，点击开始充电"));
	}

	@Test
	public void startFollowAndStopChargingThenThePushOpensChargingEnd() {
		MainActivity main = login();
		ChargeScheduleActivity schedule = pay(submit(main, "20000101", "50"));
		JsonObject order = order();
		schedule.findViewById(START_STOP).performClick();
		waitFor(() -> screen(schedule).contains("充电中"));
		// Gun status "01" marks a gun in use and "02" marks it free again, as asserted after the
		// stop.
		assertEquals("01", gun("20000101").get("gunStatus").getAsString());
		// Request threads read and write the server's data while the test runs, so the test holds
		// the server's monitor while editing it.
		synchronized (server) {
			// Moving the start time ten minutes back makes the charge look ten minutes old without
			// waiting.
			order.addProperty("bgnMillis", order.get("bgnMillis").getAsLong() - 10 * 60000);
		}
		// Advancing the main looper's clock by 61 seconds runs the progress screen's delayed
		// posts, so it asks for fresh progress.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// The expected figures agree with the gun's 120 kW: ten minutes gives 20 kWh, which is 64%
		// of the planned 31.25. The remaining 11.25 kWh takes about 5.6 minutes, shown as 6.
		waitFor(() -> screen(schedule).matches("(?s).*6[45]%.*"));
		assertTrue(screen(schedule), screen(schedule).contains("预计充满还需6分钟"));

		schedule.findViewById(START_STOP).performClick();
		confirm();
		waitFor(() -> "03".equals(order.get("chargeStatus").getAsString()));
		// Settled amount at 1.60 per kWh, rounded to cents: for pq = 20.2, round(3232) / 100 =
		// 32.32, leaving a balance of 467.68.
		double pq = order.get("chargingPq").getAsDouble(), amount = Math.round(pq * 160) / 100.0;
		assertTrue(order.toString(), pq >= 20 && pq < 20.5);
		assertEquals(String.format("%.2f", amount), order.get("settleBal").getAsString());
		assertEquals(500 - amount, server.customer(order.get("mobile").getAsString()).get("tBalance").getAsDouble(), 0.001);
		assertEquals("02", gun("20000101").get("gunStatus").getAsString());

		// the push stand-in delivers the server's charging-ended push by itself
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		// The charging-ended push closes the progress screen and starts the end screen from main.
		assertTrue(schedule.isFinishing());
		ChargingEndActivity end = next(main, ChargingEndActivity.class);
		assertTrue(screen(end), screen(end).contains("订单号：" + order.get("appNo").getAsString() + " | 支付金额： | " + order.get("settleBal").getAsString()));
		// the ended order's fee rows are the energy charged at its tariff, adding up to the settled amount
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeOrderDetailsActivity.class).putExtra("appNo", order.get("appNo").getAsString());
		ChargeOrderDetailsActivity details = Robolectric.buildActivity(ChargeOrderDetailsActivity.class, intent).setup().get();
		waitFor(() -> screen(details).contains("已结束"));
		Matcher fees = Pattern.compile("电费 \\| ([0-9.]+)元 \\| 服务费 \\| ([0-9.]+)元").matcher(screen(details));
		assertTrue(screen(details), fees.find());
		// The electricity row is the energy at 0.90 per kWh, so for pq = 20.2 it is 18.18, and the
		// service row makes up the rest of the settled amount.
		assertEquals(Math.round(pq * 90) / 100.0, Double.parseDouble(fees.group(1)), 0.001);
		assertEquals(amount, Double.parseDouble(fees.group(1)) + Double.parseDouble(fees.group(2)), 0.001);
	}

	@Test
	public void progressEndsTheOrderWhenThePlannedEnergyIsInAndTheScreenCloses() {
		MainActivity main = login();
		// Closing the progress screen right after payment leaves a paid order, so the home tab's
		// progress entry has to find and reopen it.
		pay(submit(main, "10000201", "10")).finish();
		JsonObject order = order();
		main.findViewById(R.id.rl_cdjd).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		ChargeScheduleActivity schedule = next(main, ChargeScheduleActivity.class);
		schedule.findViewById(START_STOP).performClick();
		waitFor(() -> screen(schedule).contains("充电中"));
		synchronized (server) {
			// Three hours on a 7 kW gun is far more than the 6.25 kWh that 10.00 buys. The order
			// is therefore capped at the planned energy, settled at the full amount and ended, and
			// the screen closes itself.
			order.addProperty("bgnMillis", order.get("bgnMillis").getAsLong() - 3 * 3600000);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		waitFor(schedule::isFinishing);
		assertEquals(order.get("planChargingPq").getAsString(), order.get("chargingPq").getAsString());
		assertEquals("10.00", order.get("settleBal").getAsString());
		assertEquals("1", order.get("orderFlag").getAsString());
	}

	@Test
	public void orderDetailsPayAndCancelAnUnpaidAndAWaitingOrder() {
		MainActivity main = login();
		// Finishing the payment screen without paying leaves an unpaid order for the details
		// screen to show.
		submit(main, "20000201", "30").finish();
		JsonObject order = order();
		ChargeOrderDetailsActivity details = details(main);
		assertTrue(screen(details), screen(details).contains("待支付") && screen(details).contains("立即支付") && screen(details).contains("30.00"));
		// On an unpaid order the home button cancels it after a confirm. The cancelled order loses
		// both its pay and cancel buttons, and its flag becomes "2".
		details.getHomeBtn().performClick();
		confirm();
		waitFor(() -> screen(details).contains("已取消"));
		assertEquals(View.GONE, details.findViewById(R.id.ljzf).getVisibility());
		assertEquals(View.GONE, details.getHomeBtn().getVisibility());
		assertEquals("2", order.get("orderFlag").getAsString());

		WXPayEntryActivity wx = submit(main, "20000201", "30");
		wx.finish();
		ChargeOrderDetailsActivity unpaid = details(main);
		unpaid.findViewById(R.id.ljzf).performClick();
		pay(next(unpaid, WXPayEntryActivity.class));
		JsonObject paid = order();
		// Paying the second order from its details screen takes 30 from the balance. Cancelling it
		// while it waits to charge, below, refunds the 30.
		assertEquals(470.0, server.customer(paid.get("mobile").getAsString()).get("tBalance").getAsDouble(), 0.001);
		ChargeOrderDetailsActivity waiting = details(main);
		assertTrue(screen(waiting), screen(waiting).contains("待充电") && !screen(waiting).contains("立即支付"));
		waiting.getHomeBtn().performClick();
		confirm();
		waitFor(() -> screen(waiting).contains("已取消"));
		assertEquals(500.0, server.customer(paid.get("mobile").getAsString()).get("tBalance").getAsDouble(), 0.001);
	}

	@Test
	public void unknownOrEmptyGunNumbersAndASecondUnfinishedOrderAreRefused() {
		MainActivity main = login();
		PleaseEnterTheTerminalNumberActivity enter = scan(main);
		for (String gun : new String[] {"", "99999999"}) {
			// Clearing toasts keeps the previous loop's toast from satisfying the next wait. Both
			// the empty number and the unknown number must get the same toast.
			ShadowToast.reset();
			((TextView) enter.findViewById(R.id.srzdh)).setText(gun);
			enter.findViewById(R.id.qd).performClick();
			waitFor(() -> "找不到该充电枪信息".equals(ShadowToast.getTextOfLatestToast()));
		}
		// a gun in use, typed by its number, is refused at submit
		synchronized (server) {
			gun("10000101").addProperty("gunStatus", "01");
		}
		// Entering the busy gun's number still opens the submit screen; the refusal comes only
		// when the order is submitted, and no order is created.
		SubmitChargeOrderActivity busy = enter(enter, "10000101");
		estimate(busy, "18");
		((TextView) busy.findViewById(R.id.cdcph)).setText("沪A12345");
		busy.findViewById(SUBMIT).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该充电枪目前无法提供服务"));
		assertEquals(null, order());
		synchronized (server) {
			// The gun is set free again so that the next submit can create an unpaid order that
			// blocks any later one.
			gun("10000101").addProperty("gunStatus", "02");
		}
		submit(main, "10000101", "18").finish();
		SubmitChargeOrderActivity second = enter(enter, "10000201");
		assertTrue(screen(second), screen(second).contains("P0012号电桩") && screen(second).contains("慢充") && screen(second).contains("7kw"));
		estimate(second, "18");
		((TextView) second.findViewById(R.id.cdcph)).setText("沪A12345");
		second.findViewById(SUBMIT).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您有未完成订单"));
		// The second gun is refused with the unfinished-order dialog, so the newest order stays on
		// gun 10000101.
		assertEquals("10000101", order().get("gunNo").getAsString());
	}

	/** A new customer, copied from the seeded one under a new number, logged in by the saved credentials at start. */
	private static MainActivity login() {
		// The first call gives 13910000001. The new customer gets cert status "03".
		MainActivity main = login("1391000" + String.format("%04d", ++customers), "03");
		settle();
		// Clears anything started during login, so the helpers' next calls see only activities
		// started by the test's own clicks.
		shadowOf(main).clearNextStartedActivities();
		return main;
	}

	private static ChargePointDetailsActivity station(String stationNo) {
		// The station is chosen by the "ID" extra. The distance extra is passed as the list screen
		// would pass it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargePointDetailsActivity.class).putExtra("ID", stationNo).putExtra("距离", "1.2Km");
		ChargePointDetailsActivity details = Robolectric.buildActivity(ChargePointDetailsActivity.class, intent).setup().get();
		// Waiting for "闲置" means the gun counts have arrived; the settle that follows lets the
		// rest of the screen's requests finish.
		waitFor(() -> screen(details).contains("闲置"));
		settle();
		return details;
	}

	/** The station screen's texts with every row of its list. */
	private static String rows(ChargePointDetailsActivity details) {
		android.widget.ListView list = (android.widget.ListView) details.findViewById(com.baidu.navisdk.R.string.nsdk_string_nav_node_company);
		StringBuilder out = new StringBuilder(screen(details));
		// Each row is built straight from the adapter, so rows the list has not laid out on screen
		// are read as well.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return out.toString();
	}

	/** Home tab 扫码充电: with no unfinished charge order, the scanner, which hands over to the number entry. */
	private static PleaseEnterTheTerminalNumberActivity scan(MainActivity main) {
		main.findViewById(R.id.rl_smcd).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		// The scanner is a step between screens: main starts it, and it in turn starts the number
		// entry, so next is applied twice.
		return next(next(main, MipcaActivityCapture.class), PleaseEnterTheTerminalNumberActivity.class);
	}

	private static SubmitChargeOrderActivity enter(PleaseEnterTheTerminalNumberActivity enter, String gun) {
		((TextView) enter.findViewById(R.id.srzdh)).setText(gun);
		enter.findViewById(R.id.qd).performClick();
		waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null);
		return next(enter, SubmitChargeOrderActivity.class);
	}

	private static void estimate(SubmitChargeOrderActivity submit, String amount) {
		((TextView) submit.findViewById(AMOUNT)).setText(amount);
		// The estimate has arrived once the amount is shown with cents, for example "50" shown as
		// "50.00元".
		waitFor(() -> screen(submit).contains(amount + ".00元"));
	}

	/** Scans a gun, enters an amount and submits with a plate: the payment screen. */
	private static WXPayEntryActivity submit(MainActivity main, String gun, String amount) {
		SubmitChargeOrderActivity submit = enter(scan(main), gun);
		estimate(submit, amount);
		return place(submit);
	}

	private static WXPayEntryActivity place(SubmitChargeOrderActivity submit) {
		((TextView) submit.findViewById(R.id.cdcph)).setText("沪A12345");
		submit.findViewById(SUBMIT).performClick();
		waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
		return next(submit, WXPayEntryActivity.class);
	}

	/** Pays from the wallet with the pay password; the payment end opens the progress screen. */
	private static ChargeScheduleActivity pay(WXPayEntryActivity wx) {
		// Waits for the wallet balance to show before choosing it, so the wallet row is ready to
		// be picked.
		waitFor(() -> screen(wx).contains("500"));
		wx.findViewById(R.id.pay_center_acct_relayout).performClick();
		wx.findViewById(R.id.pay_center_pay_btn).performClick();
		// The pay password box is a window added to the window manager, not part of the activity's
		// views. The newest window holding a password field is used.
		View popup = ((ShadowWindowManagerImpl) Shadow.extract(wx.getWindowManager())).getViews().stream()
				.filter(v -> v.findViewById(R.id.password) != null).reduce((a, b) -> b).get();
		((TextView) popup.findViewById(R.id.password)).setText("123456");
		popup.findViewById(R.id.qr).performClick();
		waitFor(() -> shadowOf(wx).peekNextStartedActivity() != null);
		Intent intent = shadowOf(wx).getNextStartedActivity();
		assertEquals(PayEndActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<PayEndActivity> end = Robolectric.buildActivity(PayEndActivity.class, intent).setup();
		// The progress screen is looked for only after the payment end screen has been finished
		// and taken through pause, stop and destroy, and it is started from that screen.
		end.get().finish();
		end.pause().stop().destroy();
		waitFor(() -> shadowOf(end.get()).peekNextStartedActivity() != null);
		ChargeScheduleActivity schedule = next(end.get(), ChargeScheduleActivity.class);
		return schedule;
	}

	/** Home tab: the unfinished-order notice opens the order's details. */
	private static ChargeOrderDetailsActivity details(MainActivity main) {
		// The broadcast makes the home tab reload, so its unfinished-order notice names the newest
		// order before the click.
		main.sendBroadcast(new Intent("com.selmenix.android.fragment.home"));
		TextView notice = (TextView) main.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error);
		waitFor(() -> notice.getVisibility() == View.VISIBLE && notice.getText().toString().contains(order().get("appNo").getAsString()));
		notice.performClick();
		ChargeOrderDetailsActivity details = next(main, ChargeOrderDetailsActivity.class);
		// A non-empty status means the order's details have loaded.
		waitFor(() -> ((TextView) details.findViewById(R.id.status)).getText().length() > 0);
		return details;
	}

	/** The customer's newest order on the server. */
	private static JsonObject order() {
		JsonObject last = null;
		// Orders are scanned in stored order, and the last one for the logged-in mobile is kept.
		// The result is null when the customer has none, which the refusal test checks.
		for (JsonElement e : server.db.getAsJsonArray("orders")) {
			if (JdaApplication.acctResultInfo.getMobile().equals(e.getAsJsonObject().get("mobile").getAsString())) {
				last = e.getAsJsonObject();
			}
		}
		return last;
	}

	/** The gun of the number as the server keeps it. */
	private static JsonObject gun(String gunNo) {
		return ChargeApi.findGun(server, gunNo)[2];
	}
}
