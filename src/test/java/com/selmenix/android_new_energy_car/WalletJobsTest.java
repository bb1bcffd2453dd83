/*
 * Drives the wallet and account screens reached from the mine tab and checks them against the
 * shared server state. Each test seeds a fresh customer by copying the 13800000001 entry under a
 * new mobile, may add rows to the records or orders tables, logs in through mine, then clicks
 * views by id. It checks both the screen text and the server tables afterwards. All reads and
 * writes of server.db here are done inside synchronized (server). The helpers below find dialogs,
 * popups, list rows and views by text for the tests.
 */
package com.selmenix.android_new_energy_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.listviewaddheader.view.XListView;
import com.selmenix.android.autocar.MyPointActivity;
import com.selmenix.android.autocar.R;
import com.selmenix.android.autocar.wxapi.WXPayEntryActivity;
import com.selmenix.android_new_energy_car.activity.*;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.Point;
import com.selmenix.android_new_energy_car.domain.Record;
import com.selmenix.android_new_energy_car.domain.RecordInfo;
import com.selmenix.android_new_energy_car.domain.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class WalletJobsTest extends AppTest {

	/** A new customer in the server's state (pay and login password 123456), with no cars and no records. */
	static JsonObject customer(String mobile, double balance, int points) {
		synchronized (server) {
			// deepCopy lets the new customer's fields change without altering the 13800000001
			// entry that other tests log in as.
			JsonObject c = server.customer("13800000001").deepCopy();
			c.addProperty("mobile", mobile);
			// custId is set to the mobile, so every seeded customer has its own id.
			c.addProperty("custId", mobile);
			c.addProperty("tBalance", balance);
			c.addProperty("points", points);
			// The copied cars are replaced with an empty array; plates reads this same array
			// later.
			c.add("cars", new JsonArray());
			server.db.getAsJsonArray("customers").add(c);
			return c;
		}
	}

	/** Logs in at start with saved credentials, as the app does, and opens the 我 tab. */
	static MainActivity mine(String mobile) {
		MainActivity main = login(mobile, "03");
		main.findViewById(StartApp.TABS[3]).performClick();
		return main;
	}

	/**
	 * Rows whose mobile and kind both match, in table order; a row lacking either key makes get
	 * return null and the equals call throw NullPointerException.
	 */
	static List<JsonObject> records(String mobile, String kind) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		synchronized (server) {
			for (JsonElement e : server.db.getAsJsonArray("records")) {
				JsonObject r = e.getAsJsonObject();
				if (r.get("mobile").getAsString().equals(mobile) && r.get("kind").getAsString().equals(kind)) {
					list.add(r);
				}
			}
		}
		return list;
	}

	/** A row of a server table, as OrderApi keeps records ("kind", "amount", "points", "time", ...) and orders ("orderFlag" 1 settled). */
	static void add(String table, String... keyValues) {
		JsonObject o = new JsonObject();
		// Arguments are read as key, value pairs stepping by two, so an odd count throws
		// ArrayIndexOutOfBoundsException; every value is stored as a JSON string, numbers
		// included.
		for (int i = 0; i < keyValues.length; i += 2) {
			o.addProperty(keyValues[i], keyValues[i + 1]);
		}
		synchronized (server) {
			server.db.getAsJsonArray(table).add(o);
		}
	}

	static void record(String mobile, String kind, String time, double amount, int points, String payStatus, String name) {
		// orderNo is the kind's first letter plus the time from index 11, so a recharge at
		// 2026-01-01 10:12:00 gets r10:12:00, the value the record list asserts; amount keeps two
		// decimals, so -30 is stored as -30.00.
		add("records", "mobile", mobile, "kind", kind, "time", time, "amount", String.format("%.2f", amount), "points", "" + points, "orderNo", kind.charAt(0) + time.substring(11),
				"channel", "01", "channelName", "支付宝", "payStatus", payStatus, "payStatusName", name);
	}

	/** No app path settles an order in this branch, so orders are made in the server's state. */
	static void order(String mobile, String type, String time, double amount, String flag) {
		// appNo joins B, the mobile, the time's digits and the type, e.g. B + 13900001208 +
		// 20260101080000 + 01, which is the appNO the payment test sends; flag 0 gives payStatus
		// 01, any other flag 02.
		add("orders", "appNo", "B" + mobile + time.replaceAll("\\D", "") + type, "orderType", type, "mobile", mobile, "applyTime", time,
				"orderAmt", String.format("%.2f", amount), "payStatus", "0".equals(flag) ? "01" : "02", "orderFlag", flag, "qcRtNo", "", "autoModel", "");
	}

	static View popup() {
		// The most recent popup window the application shadow recorded; callers read it right
		// after the click that opens it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The list's rows, without its header and footer. */
	static List<Object> rows(ListView list) {
		List<Object> rows = new ArrayList<Object>();
		// Positions whose item is null are skipped, so only data rows are counted.
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) != null) {
				rows.add(list.getItemAtPosition(i));
			}
		}
		return rows;
	}

	static void loadMore(XListView list, int rows) {
		((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
		waitFor(() -> rows(list).size() == rows);
	}

	static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// An empty string when no dialog was shown or the latest one is dismissed, so contains
		// checks fail rather than throw.
		return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
	}

	/** Clicks the view under root whose text is the given one. */
	static boolean click(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root.performClick();
		}
		// Children are searched depth first in order; the first click that returns true ends the
		// search, and false means no match was found or the match's click was not handled.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (click(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * setText fires the EditText's text watchers as typing would, which the capitals field below
	 * depends on.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void mineTabAndWalletShowBalanceFrozenAndPointsAndOpenWithdrawal() {
		JsonObject c = customer("13900001201", 321.5, 250);
		// c is the same object that customer put in the table, so the server sees frozenBal
		// without another add.
		c.addProperty("frozenBal", 20.0);
		MainActivity main = mine("13900001201");
		waitFor(() -> screen(main).contains("321.5"));
		// The mobile is shown masked, with only its first three and last three digits kept.
		assertTrue(screen(main), screen(main).contains("139*****201 | ") && screen(main).contains("20.0 | ") && screen(main).contains("250 | "));
		main.findViewById(R.id.mine_acct_money_lilayout).performClick();
		MyAcctMoneyActivity wallet = next(main, MyAcctMoneyActivity.class);
		waitFor(() -> screen(wallet).contains("冻结总金额 20.0元"));
		assertTrue(screen(wallet), screen(wallet).contains("321.5 | "));
		// The wallet's header button opens the withdrawal form.
		wallet.getHomeBtn().performClick();
		next(wallet, TakeMoneyActivity.class);
	}

	@Test
	public void rechargeSendsTheTypedAmountAndShowsTheUnpaidAnswer() {
		customer("13900001202", 100, 0);
		MainActivity main = mine("13900001202");
		main.findViewById(R.id.mine_recharge_lilayout).performClick();
		// A controller is kept rather than just the activity, so that newIntent can deliver the
		// started intent back later.
		ActivityController<WXPayEntryActivity> pay = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		WXPayEntryActivity center = pay.get();
		center.findViewById(R.id.recharge_next_step_btn).performClick();
		// With no channel chosen, the next step only shows a dialog.
		assertTrue(dialog(), dialog().contains("请选择充值方式"));
		center.findViewById(R.id.recharge_ali_pay).performClick();
		center.findViewById(R.id.recharge_next_step_btn).performClick();
		waitFor(() -> dialog().contains("请输入正确的充值金额"));
		type(center, R.id.czje, "88");
		center.findViewById(R.id.recharge_next_step_btn).performClick();
		// 88 by the ali button ends in this toast, yet a pending record for it is still written,
		// as the final count of three shows.
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		type(center, R.id.czje, "66.5");
		center.findViewById(R.id.recharge_wechat_pay).performClick();
		center.findViewById(R.id.recharge_next_step_btn).performClick();
		waitFor(() -> shadowOf(center).peekNextStartedActivity() != null);
		// Delivers the intent the center started back to the same activity through onNewIntent,
		// after which the dialog text is checked.
		pay.newIntent(shadowOf(center).getNextStartedActivity());
		assertTrue(dialog(), dialog().contains("您仍未支付订单"));

		main.findViewById(R.id.mine_acct_money_lilayout).performClick();
		MyAcctMoneyActivity wallet = next(main, MyAcctMoneyActivity.class);
		wallet.findViewById(R.id.my_acct_money_recharge_btn).performClick();
		RechargeActivity recharge = next(wallet, RechargeActivity.class);
		type(recharge, R.id.czje, "45");
		recharge.findViewById(R.id.recharge_wechat_relayout).performClick();
		recharge.findViewById(R.id.recharge_next_step_btn).performClick();
		waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		next(recharge, WXPayEntryActivity.class);
		assertTrue(dialog(), dialog().contains("您仍未支付订单"));

		List<JsonObject> pending = records("13900001202", "recharge");
		// Three recharges were sent: 88 by channel 01 from the ali button, 66.5 and 45 by channel
		// 03 from the wechat buttons. All are pending, so the balance stays 100.
		assertEquals(3, pending.size());
		String[] amounts = {"88.00", "66.50", "45.00"}, channels = {"01", "03", "03"};
		for (int i = 0; i < 3; i++) {
			JsonObject r = pending.get(i);
			assertEquals(amounts[i] + channels[i] + "待支付", r.get("amount").getAsString() + r.get("channel").getAsString() + r.get("payStatusName").getAsString());
		}
		assertEquals(100.0, server.customer("13900001202").get("tBalance").getAsDouble(), 0);
	}

	@Test
	public void withdrawTakesTheAmountFromTheBalanceWithinItsLimit() {
		customer("13900001203", 200, 0);
		MainActivity main = mine("13900001203");
		main.findViewById(R.id.mine_acct_money_lilayout).performClick();
		MyAcctMoneyActivity wallet = next(main, MyAcctMoneyActivity.class);
		wallet.getHomeBtn().performClick();
		TakeMoneyActivity form = next(wallet, TakeMoneyActivity.class);
		assertTrue(screen(form), screen(form).contains("200.0 | "));
		type(form, R.id.take_money_name_txt, "王芳");
		// 250 is over the 200 balance, but with the card number empty the card dialog comes first.
		type(form, R.id.take_money_take_money_num_edit, "250");
		form.findViewById(R.id.take_money_take_momey_btn).performClick();
		assertTrue(dialog(), dialog().contains("卡号不能为空"));
		type(form, R.id.take_money_bank_no_edit, "6222020200001234567");
		form.findViewById(R.id.take_money_take_momey_btn).performClick();
		// With the card filled in, the 250 over the balance now gets the amount dialog.
		assertTrue(dialog(), dialog().contains("请输入正确金额"));
		type(form, R.id.take_money_take_money_num_edit, "120.5");
		// The capitals field follows the amount as it is typed, before any click.
		assertTrue(screen(form), screen(form).contains("壹佰贰拾元伍角 | "));
		form.findViewById(R.id.take_money_take_momey_btn).performClick();
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		Activity done = next(form, TakeMoneySuccessActivity.class);
		JsonObject rec = records("13900001203", "withdraw").get(0);
		assertTrue(screen(done), screen(done).contains(rec.get("orderNo").getAsString() + " | 申请时间 | " + rec.get("time").getAsString() + " | 提现渠道 | 银行卡 | 状态 | 已受理"));
		assertEquals("-120.50", rec.get("amount").getAsString());
		// 200 minus 120.50 leaves 79.5, which the app's account info holds as a string.
		waitFor(() -> "79.5".equals(JdaApplication.acctResultInfo.gettBalance()));

		// The whole balance may go; more than the server holds is refused there too.
		TakeMoneyActivity all = Robolectric.buildActivity(TakeMoneyActivity.class).setup().get();
		type(all, R.id.take_money_name_txt, "王芳");
		type(all, R.id.take_money_bank_no_edit, "6222020200007654321");
		type(all, R.id.take_money_take_money_num_edit, "79.5");
		// Lowering the server balance below the form's 79.5 makes the server refuse the request;
		// ErrorPageActivity opens and the balance stays at 50.
		synchronized (server) {
			server.customer("13900001203").addProperty("tBalance", 50.0);
		}
		all.findViewById(R.id.take_money_take_momey_btn).performClick();
		waitFor(() -> shadowOf(all).peekNextStartedActivity() != null);
		Activity error = next(all, ErrorPageActivity.class);
		assertTrue(screen(error), screen(error).contains("提现失败"));
		assertEquals(50.0, server.customer("13900001203").get("tBalance").getAsDouble(), 0);
		synchronized (server) {
			// Restoring 79.5 lets the same form withdraw the whole balance, leaving exactly 0 and
			// a second withdraw record.
			server.customer("13900001203").addProperty("tBalance", 79.5);
		}
		all.findViewById(R.id.take_money_take_momey_btn).performClick();
		waitFor(() -> records("13900001203", "withdraw").size() == 2);
		assertEquals(0.0, server.customer("13900001203").get("tBalance").getAsDouble(), 0);
	}

	@Test
	public void recordListsPageNewestFirstByTheLastRowsTimeWithTheirTotals() {
		String m = "13900001204";
		customer(m, 80, 750);
		for (int i = 1; i <= 12; i++) {
			// Twelve recharges at 10:01 to 10:12 of 10 to 120; the first ten are paid and the last
			// two pending. The shown total 10 + 20 + ... + 100 = 550 leaves out the pending ones.
			record(m, "recharge", String.format("2026-01-01 10:%02d:00", i), i * 10, 0, i <= 10 ? "02" : "01", i <= 10 ? "已支付" : "待支付");
		}
		record(m, "withdraw", "2026-01-02 09:00:00", -30, 0, "02", "已受理");
		record(m, "withdraw", "2026-01-03 09:00:00", -20, 0, "02", "已受理");
		record(m, "pay", "2026-01-04 09:00:00", -15, -300, "02", "已支付");
		record(m, "gain", "2026-01-05 09:00:00", 0, 50, "02", "");
		MainActivity main = mine(m);
		main.findViewById(R.id.mine_acct_money_lilayout).performClick();
		MyAcctMoneyActivity wallet = next(main, MyAcctMoneyActivity.class);

		wallet.findViewById(R.id.my_acct_money_recharge_record_lilayout).performClick();
		RechargeRecordActivity recharges = next(wallet, RechargeRecordActivity.class);
		XListView list = (XListView) recharges.findViewById(R.id.recharge_record_msg_listv);
		waitFor(() -> rows(list).size() == 10);
		assertTrue(screen(recharges), screen(recharges).contains("充值总额  550.00元"));
		// Newest first: the first page of ten runs from 10:12 down to 10:03, and loading more adds
		// 10:02 and 10:01.
		assertEquals("r10:12:00", ((RecordInfo) rows(list).get(0)).getOrderNo());
		assertEquals("待支付", ((RecordInfo) rows(list).get(0)).getPayStatusName());
		loadMore(list, 12);
		assertEquals("r10:01:00", ((RecordInfo) rows(list).get(11)).getOrderNo());
		// A paid 5.00 recharge on a later day, for the refresh below to pick up at the top.
		record(m, "recharge", "2026-01-06 10:00:00", 5, 0, "02", "已支付");
		long at = android.os.SystemClock.uptimeMillis();
		// Down, a 390-pixel move and up at one instant make a pull-down gesture on the list.
		list.onTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_UP, 10, 400, 0));
		waitFor(() -> screen(recharges).contains("充值总额  555.00元"));
		// After the refresh the list holds a single page of ten again, headed by the new row, and
		// the total is 550 + 5 = 555.00.
		assertEquals(10, rows(list).size());
		assertEquals("r10:00:00", ((RecordInfo) rows(list).get(0)).getOrderNo());

		wallet.findViewById(R.id.my_acct_money_take_money_record_lilayout).performClick();
		TakeMoneyRecordActivity withdrawals = next(wallet, TakeMoneyRecordActivity.class);
		XListView wList = (XListView) withdrawals.findViewById(R.id.take_money_msg_listv);
		waitFor(() -> rows(wList).size() == 2);
		// The withdrawals of -30 and -20 show as a 50.00 total, and the newest is listed unsigned
		// as 20.00.
		assertTrue(screen(withdrawals), screen(withdrawals).contains("提现总额  50.00元"));
		assertEquals("20.00", ((RecordInfo) rows(wList).get(0)).getInExpAmount());

		wallet.findViewById(R.id.my_acct_money_spend_record_lilayout).performClick();
		SpendRecordlActivity spent = next(wallet, SpendRecordlActivity.class);
		XListView sList = (XListView) spent.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_msg);
		waitFor(() -> rows(sList).size() == 10);
		// The day-06 recharge added above is the newest row, which puts the pay on day 04 at index
		// 1 and a withdrawal at 2; the pay's -15 is shown unsigned.
		Record first = (Record) rows(sList).get(1);
		assertEquals("支付 15.00 02", first.getOperateName() + " " + first.getInExpAmount() + " " + first.getInExpType());
		assertEquals("提现", ((Record) rows(sList).get(2)).getOperateName());
		loadMore(sList, 14);
		// The last of the 14 rows is the oldest recharge, 10:01 for 10.00.
		assertEquals("充值 10.00 0101", ((Record) rows(sList).get(13)).getOperateName() + " " + ((Record) rows(sList).get(13)).getInExpAmount() + " " + ((Record) rows(sList).get(13)).getInExpType());

		main.findViewById(R.id.mine_acct_point_lilayout).performClick();
		MyPointActivity points = next(main, MyPointActivity.class);
		XListView pList = (XListView) points.findViewById(R.id.point_msg_listv);
		// Only the gain of 50 and the pay's -300 are listed, both unsigned, with types 01 and 02;
		// 750 is the customer's points.
		waitFor(() -> rows(pList).size() == 2);
		assertTrue(screen(points), screen(points).contains("750"));
		Point gain = (Point) rows(pList).get(0), use = (Point) rows(pList).get(1);
		assertEquals("50 01 300 02", gain.getInExpAmount() + " " + gain.getInExpType() + " " + use.getInExpAmount() + " " + use.getInExpType());
	}

	@Test
	public void billingStatisticsSumTheMonthsSettledOrders() {
		String m = "13900001205";
		customer(m, 0, 0);
		Calendar cal = Calendar.getInstance();
		// The pattern's literal 01 and 08:00:00 put every order on the first of the month at 8;
		// the 09: and 10: variants keep each appNo distinct.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-01 08:00:00");
		String now = day.format(cal.getTime());
		order(m, "01", now, 100, "1");
		order(m, "02", now, 50, "1");
		order(m, "02", now.replace("08:", "09:"), 30, "1");
		order(m, "03", now, 20, "1");
		// Flag 0 is unsettled, so its 999 is left out: the settled orders this month are 100 + 50
		// + 30 + 20 = 200 over four orders.
		order(m, "01", now.replace("08:", "10:"), 999, "0");
		cal.add(Calendar.MONTH, -1);
		// A settled 60 last month, for the month picker check below.
		order(m, "01", day.format(cal.getTime()), 60, "1");
		MainActivity main = mine(m);
		main.findViewById(R.id.micro_energy).performClick();
		MicroEnergyActivity bill = next(main, MicroEnergyActivity.class);
		waitFor(() -> screen(bill).contains("83.56kg"));
		assertTrue(screen(bill), screen(bill).contains("4 | ") && screen(bill).contains("200.00 | ") && screen(bill).contains("84% | "));

		bill.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newver_dlg_msg).performClick();
		Activity pie = next(bill, ConsumptionAnalysisActivity.class);
		// Per type: 01 once for 100, 02 twice for 50 + 30 = 80, and 03 once for 20.
		for (String s : new String[] {"1次", "2次", "100.00元", "80.00元", "20.00元"}) {
			assertTrue(screen(pie), screen(pie).contains(s + " | "));
		}
		bill.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_title).performClick();
		Activity index = next(bill, EnvironmentalProtectionIndexActivity.class);
		// The three KG parts add up to the total: 41.78 + 33.42 + 8.36 = 83.56.
		for (String s : new String[] {"84", "83.56KG", "71111ML", "41.78KG", "33.42KG", "8.36KG"}) {
			assertTrue(screen(index), screen(index).contains(s + " | "));
		}

		// The month before holds one rent order; the one before that, none.
		for (int months = 1; months <= 2; months++) {
			// Each pick counts back from today, so when the months cross a year boundary the year
			// picker changes too.
			Calendar pick = Calendar.getInstance();
			pick.add(Calendar.MONTH, -months);
			bill.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all).performClick();
			ViewGroup pickers = (ViewGroup) popup().findViewById(R.id.date);
			NumberPicker year = (NumberPicker) pickers.getChildAt(0), month = (NumberPicker) pickers.getChildAt(1);
			// The pickers' change listeners are called directly with the target values; the month
			// is 1-based, since Calendar counts months from 0.
			shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), pick.get(Calendar.YEAR));
			shadowOf(month).getOnValueChangeListener().onValueChange(month, month.getValue(), pick.get(Calendar.MONTH) + 1);
			popup().findViewById(R.id.qd).performClick();
			// One month back shows the single 60.00 rent order; two back shows zero orders and the
			// empty-month text.
			String total = months == 1 ? "1 | 清算总金额(元) | 60.00 | " : "0 | 清算总金额(元) | 0 | 本月暂无消费记录";
			waitFor(() -> screen(bill).contains(total));
		}
	}

	@Test
	public void myCarsAreAddedChangedAndDeletedAndBadPlatesRefused() {
		String m = "13900001206";
		JsonObject c = customer(m, 0, 0);
		MainActivity main = mine(m);
		main.findViewById(R.id.mine_my_car_lilayout).performClick();
		MyCarActivity cars = next(main, MyCarActivity.class);
		ListView list = (ListView) cars.findViewById(R.id.my_car_msg_listv);
		// Pairs of plate and expected toast: lower-case a is accepted and stored as A, a
		// six-character plate is refused for its length, and the upper-case repeat is refused as a
		// duplicate.
		String[][] tries = {{"沪a12345", "添加成功"}, {"沪B1234", "车牌位数不正确"}, {"沪A12345", "已存在的车牌号"}, {"苏E67890", "添加成功"}};
		for (String[] plate : tries) {
			cars.getHomeBtn().performClick();
			View pop = popup();
			((EditText) pop.findViewById(R.id.pupwindow_car_car_no_edit)).setText(plate[0]);
			pop.findViewById(R.id.pupwindow_car_add_btn).performClick();
			waitFor(() -> plate[1].equals(ShadowToast.getTextOfLatestToast()));
			// The split count matches the car count only while at least one car exists, which
			// holds from the first add onward.
			waitFor(() -> rows(list).size() == plates(c).split(",").length);
		}
		assertEquals("[沪A12345, 苏E67890]", plates(c));

		// Position 1 is the second car, 苏E67890, whose popup opens filled with that plate.
		list.performItemClick(null, 1, 1);
		View pop = popup();
		assertEquals("苏E67890", ((EditText) pop.findViewById(R.id.pupwindow_car_car_no_edit)).getText().toString());
		((EditText) pop.findViewById(R.id.pupwindow_car_car_no_edit)).setText("苏E6789");
		pop.findViewById(R.id.pupwindow_car_modify_btn).performClick();
		assertEquals("车牌位数不正确", ShadowToast.getTextOfLatestToast());
		((EditText) pop.findViewById(R.id.pupwindow_car_car_no_edit)).setText("浙F13579");
		pop.findViewById(R.id.pupwindow_car_modify_btn).performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && screen(cars).contains("浙F13579"));

		// A long press on position 0 asks for confirmation; clicking the 确定 text deletes the first
		// car.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitFor(() -> rows(list).size() == 1);
		assertEquals("[浙F13579]", plates(c));
	}

	/**
	 * Licence numbers of the customer's cars in array order, printed by List.toString as [a, b],
	 * and read under the server lock like every other read of its state.
	 */
	static String plates(JsonObject customer) {
		List<String> plates = new ArrayList<String>();
		synchronized (server) {
			for (JsonElement e : customer.getAsJsonArray("cars")) {
				plates.add(e.getAsJsonObject().get("licenseNo").getAsString());
			}
		}
		return plates.toString();
	}

	@Test
	public void favouritesListByTypeOpensTheirPlacesAndShowAfterAnEmptyList() {
		String m = "13900001207";
		JsonObject c = customer(m, 0, 0);
		MainActivity main = mine(m);
		main.findViewById(R.id.mine_setting_lilayout).performClick();
		SettingActivity setting = next(main, SettingActivity.class);
		setting.findViewById(R.id.my_collection).performClick();
		MyCollectionActivity favourites = next(setting, MyCollectionActivity.class);
		ViewPager pages = (ViewPager) favourites.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_requesting);
		XListView[] lists = new XListView[4];
		for (int i = 0; i < 4; i++) {
			// lists[0] is the list the 全部 menu fills and lists[2] the one the 充电 menu fills, as
			// the checks below show.
			lists[i] = (XListView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView().findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_msg);
		}
		// The first list is hidden while the customer has no stores.
		waitFor(() -> lists[0].getVisibility() == View.GONE);
		String[][] stores = {{"01", "D002"}, {"02", "S001"}, {"03", "C002"}};
		synchronized (server) {
			// Stores are set on the customer only after the empty list has shown, so the menu
			// click below has to load them.
			c.add("stores", new JsonArray());
			for (String[] s : stores) {
				c.getAsJsonArray("stores").add(StandInServer.GSON.toJsonTree(java.util.Map.of("storeType", s[0], "colonyNo", s[1])));
			}
		}
		ViewGroup menu = (ViewGroup) favourites.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading);
		click(menu, "全部");
		waitFor(() -> rows(lists[0]).size() == 3);
		assertEquals("徐家汇租赁点", ((Store) rows(lists[0]).get(0)).getColonyName());
		// Store types 01, 02 and 03 open these three activities; the first passes its number in a
		// DotInfo extra, the other two as the ID string.
		Class<?>[] opens = {RentCarActivity.class, ChargePointDetailsActivity.class, ClusterPointDetailsActivity.class};
		for (int i = 0; i < 3; i++) {
			// Adapter position i + 1 skips the header, so it is the i-th store.
			lists[0].getAdapter().getView(i + 1, null, lists[0]).findViewById(R.id.main_view).performClick();
			Intent it = shadowOf(favourites).getNextStartedActivity();
			assertEquals(opens[i].getName(), it.getComponent().getClassName());
			String no = i == 0 ? ((DotInfo) it.getSerializableExtra("DotInfo")).getColonyNo() : it.getStringExtra("ID");
			assertEquals(stores[i][1], no);
		}
		click(menu, "充电");
		waitFor(() -> rows(lists[2]).size() == 1);
		assertEquals("S001 02", ((Store) rows(lists[2]).get(0)).getColonyNo() + " " + ((Store) rows(lists[2]).get(0)).getStoreType());
	}

	@Test
	public void walletPaymentTakesPointsThenTheBalanceWithThePayPassword() {
		String m = "13900001208";
		customer(m, 100, 1000);
		order(m, "01", "2026-01-01 08:00:00", 35, "0");
		mine(m);
		Intent it = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
		it.putExtra("appNO", "B" + m + "20260101080000" + "01").putExtra("money", "35").putExtra("flag", "10002");
		WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, it).setup().get();
		waitFor(() -> screen(pay).contains("100.00"));
		pay.findViewById(R.id.open_points).performClick();
		((EditText) pay.findViewById(R.id.point_number)).setText("1500");
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("积分数超过可用积分"));
		confirm();
		// After the dialog is confirmed, the field holds the 1000 points available instead of the
		// 1500 typed.
		assertEquals("1000", ((EditText) pay.findViewById(R.id.point_number)).getText().toString());
		// The 1000 points cover 10.00, leaving 25.00 of the 35 to pay from the balance.
		assertTrue(screen(pay), screen(pay).contains("10.00 | ") && screen(pay).contains("25.00 | "));
		pay.findViewById(R.id.pay_center_acct_relayout).performClick();
		// A wrong password must give its toast and leave the popup usable; 123456, set on every
		// seeded customer, then completes the payment.
		for (String password : new String[] {"654321", "123456"}) {
			pay.findViewById(R.id.pay_center_pay_btn).performClick();
			View pop = popup();
			((EditText) pop.findViewById(R.id.password)).setText(password);
			pop.findViewById(R.id.qr).performClick();
			waitFor(() -> "654321".equals(password) ? "支付密码不正确".equals(ShadowToast.getTextOfLatestToast()) : shadowOf(pay).peekNextStartedActivity() != null);
		}
		assertEquals("25.00", shadowOf(pay).getNextStartedActivity().getStringExtra("money"));
		JsonObject c = server.customer(m);
		// Balance 100 - 25 = 75 and all 1000 points are used; the pay record stores both as
		// negatives.
		assertEquals(75.0, c.get("tBalance").getAsDouble(), 0);
		assertEquals(0, c.get("points").getAsInt());
		JsonObject rec = records(m, "pay").get(0);
		assertEquals("-25.00 -1000", rec.get("amount").getAsString() + " " + rec.get("points").getAsInt());
	}

	@Test
	public void withdrawalAmountsShowInChineseCapitalsAsTyped() {
		customer("13900001209", 0, 0);
		mine("13900001209");
		TakeMoneyActivity form = Robolectric.buildActivity(TakeMoneyActivity.class).setup().get();
		// Cases cover fen alone, a zero between yuan and fen, a whole million, a zero inside the
		// ten-thousands, plain zero, and text that is not a number, which leaves the field empty.
		String[][] cases = {{"0.05", "伍分"}, {"10.01", "壹拾元零壹分"}, {"1000000", "壹佰万元整"}, {"100200.3", "壹拾万零贰佰元叁角"}, {"0", "零元整"}, {"abc", ""}};
		for (String[] c : cases) {
			type(form, R.id.take_money_take_money_num_edit, c[0]);
			// The typed value is the assert message, so a failure names its case.
			assertEquals(c[0], c[1], ((TextView) form.findViewById(R.id.take_money_upper_case_txt)).getText().toString());
		}
	}
}
