/*
 * Runs the car-rental order flows under Robolectric against AppTest's in-process server: listing
 * and filtering orders, cancelling, picking up with an SMS code, locking, returning with a check,
 * late return, extending, and result screens. Booking, time picking, password payment and dialog
 * handling come from RentalJobsTest's static helpers; the helpers here add login with a fixed
 * wallet, payment from a payment intent, unlocking and sending the car check. Tests read server.db
 * orders, cars, SMS codes and attachments directly to compare the server's state with what the
 * screens show. Each test uses its own mobile number, so its orders and balance stay apart.
 */
package com.selmenix.android_new_energy_car;

import static com.selmenix.android_new_energy_car.RentalJobsTest.at;
import static com.selmenix.android_new_energy_car.RentalJobsTest.book;
import static com.selmenix.android_new_energy_car.RentalJobsTest.click;
import static com.selmenix.android_new_energy_car.RentalJobsTest.dialog;
import static com.selmenix.android_new_energy_car.RentalJobsTest.near;
import static com.selmenix.android_new_energy_car.RentalJobsTest.payWith;
import static com.selmenix.android_new_energy_car.RentalJobsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selmenix.android.autocar.R;
import com.selmenix.android.autocar.wxapi.WXPayEntryActivity;
import com.selmenix.android_new_energy_car.activity.BackCarActivity;
import com.selmenix.android_new_energy_car.activity.CalculateActivity;
import com.selmenix.android_new_energy_car.activity.CheckCarActivity;
import com.selmenix.android_new_energy_car.activity.LockActivity;
import com.selmenix.android_new_energy_car.activity.MainActivity;
import com.selmenix.android_new_energy_car.activity.OneOrderActivity;
import com.selmenix.android_new_energy_car.activity.OpenLockActivity;
import com.selmenix.android_new_energy_car.activity.OpenLockAndLockActivity;
import com.selmenix.android_new_energy_car.activity.OrderDetailActivity;
import com.selmenix.android_new_energy_car.activity.OrderResultActivity;
import com.selmenix.android_new_energy_car.activity.OrderSubmitSuccessActivity;
import com.selmenix.android_new_energy_car.activity.PayEndActivity;
import com.selmenix.android_new_energy_car.activity.ReletActivity;
import com.selmenix.android_new_energy_car.activity.StillASuccessActivity;
import com.selmenix.android_new_energy_car.activity.TipsActivity;
import com.selmenix.android_new_energy_car.domain.RentOrderInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RentOrderJobsTest extends AppTest {

	/** A new customer logged in through the app's start, with 2000.00 in the wallet and no points. */
	static MainActivity login(String mobile) {
		// Balance and points are set after login, overriding what the customer was given, so each
		// test counts from 2000.0.
		MainActivity main = login(mobile, "03");
		server.customer(mobile).addProperty("tBalance", 2000.0);
		server.customer(mobile).addProperty("points", 0);
		return main;
	}

	static JsonObject order(String appNo) {
		// The order record on the server itself; edits to it reach the app's next request.
		return server.find("orders", "appNo", appNo);
	}

	static String field(String appNo, String key) {
		return order(appNo).get(key).getAsString();
	}

	static String balance(String mobile) {
		// Gson prints the stored double, e.g. 2000.0, hence string comparisons such as "1425.0".
		return server.customer(mobile).get("tBalance").getAsString();
	}

	/** Pays an order from the wallet on the payment screen the app opens for it; gives its number. */
	static String pay(Intent payment) {
		// Builds the payment screen from the intent the booking returned and waits until an amount
		// in 元 shows before choosing the wallet.
		WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, payment).setup().get();
		waitFor(() -> screen(pay).contains("元"));
		pay.findViewById(R.id.pay_center_acct_relayout).performClick();
		payWith(pay, "123456");
		// Paying finishes the screen; the next screen it started is taken off the queue and
		// dropped.
		waitFor(() -> pay.isFinishing());
		shadowOf(pay).getNextStartedActivity();
		// The order number comes from the intent's appNO extra.
		return payment.getStringExtra("appNO");
	}

	/** The home tab's 我要用车 with a paid order: its screen, the code sent by SMS, the door opened: the pick-up check it leads to. */
	static CheckCarActivity unlock(MainActivity main, String mobile) {
		click(main.getWindow().getDecorView(), R.id.rl_wyyc);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		OneOrderActivity one = next(main, OneOrderActivity.class);
		one.findViewById(R.id.one_car_take_car_lilayout).performClick();
		OpenLockActivity lock = next(one, OpenLockActivity.class);
		lock.findViewById(R.id.open_lock_secure_code_txt).performClick();
		// The server keeps the code it sent for each mobile; the test types it back.
		waitFor(() -> server.smsCodes.containsKey(mobile));
		((EditText) lock.findViewById(R.id.open_lock_secure_code_edit)).setText(server.smsCodes.get(mobile));
		lock.findViewById(R.id.open_lock_sure_btn).performClick();
		// Opening the door finishes the lock screen, which has started the pick-up check.
		waitFor(() -> lock.isFinishing());
		return next(lock, CheckCarActivity.class);
	}

	/** Ticks the agreement and sends the check; gives the screen the check leads to. */
	static <T extends Activity> T send(CheckCarActivity check, Class<T> then) {
		((CheckBox) check.findViewById(R.id.check_box)).setChecked(true);
		check.findViewById(R.id.check_take_car_btn).performClick();
		waitFor(() -> check.isFinishing());
		return next(check, then);
	}

	/** Gives the picked, cropped photo to a slot of the check, as the gallery and the crop screens return it. */
	static void photo(CheckCarActivity check, int slot) {
		check.findViewById(slot).performClick();
		// The slot opens a popup whose photos option asks for a gallery pick.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pupwindow_photos_txt).performClick();
		// Each receiveResult answers the next request started for a result: first the gallery,
		// with a content Uri, after which the screen has started a second request answered with a
		// 300x300 bitmap in data.
		shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
	}

	static Intent detail(String appNo) {
		return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("appNo", appNo);
	}

	static int rows(ListView list) {
		// Counts data rows only: the wrapped adapter leaves out the header and footer views of the
		// list.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	static void filter(ListView list, int... tabs) {
		// Each tab id reopens the filter popup from the button near the list and clicks one
		// option, so several ids apply one after another, e.g. a state then a type.
		for (int tab : tabs) {
			near(list, R.id.home_btn).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(tab).performClick();
			settle();
		}
	}

	static void addOrder(String mobile, int i, String type, String flag, String status) {
		JsonObject o = new JsonObject();
		// appNo is mobile plus i, e.g. 13810900001 with 30 gives 1381090000130; applyTime's minute
		// is i, so a higher i is newer; busiStatus is 0 plus flag, and the window lies far ahead.
		for (String[] kv : new String[][] {{"appNo", mobile + i}, {"orderType", type}, {"mobile", mobile}, {"applyTime", String.format("2026-01-01 10:%02d:00", i)},
				{"orderAmt", i + ".00"}, {"payStatus", "02"}, {"payStatusName", "已支付"}, {"busiStatus", "0" + flag}, {"busiStatusName", status},
				{"orderFlag", flag}, {"addr", "地址" + i}, {"licenseNo", "沪B" + i}, {"qcRtNo", ""}, {"colonyBgnTime", "209901011000"}, {"colonyEndTime", "209901011200"}}) {
			o.addProperty(kv[0], kv[1]);
		}
		// Appended straight to the server's orders, so it shows on the next list request.
		server.db.getAsJsonArray("orders").add(o);
	}

	@Test
	public void ordersTabListsByTypeAndStatePagesRefreshesAndOpensARow() {
		MainActivity main = login("13810900001");
		// Eleven in-progress orders whose types cycle 01, 02, 03 by i % 3.
		for (int i = 0; i < 11; i++) {
			addOrder("13810900001", i, "0" + (i % 3 + 1), "0", "进行中" + i);
		}
		addOrder("13810900001", 20, "02", "1", "已结束");
		addOrder("13810900001", 21, "03", "2", "已取消");
		// The third tab of StartApp.TABS is the orders tab.
		main.findViewById(StartApp.TABS[2]).performClick();
		ListView list = (ListView) main.findViewById(R.id.order_msg_listv);
		// in progress, newest first, ten a page; the footer loads the rest, then says there is no more
		waitFor(() -> rows(list) == 10 && screen(main).contains("进行中10 | "));
		clickFooter(list);
		waitFor(() -> rows(list) == 11);
		clickFooter(list);
		waitFor(() -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));
		// The ended state holds only order 20.
		filter(list, R.id.pupwindow_order_flag_down_txt);
		waitFor(() -> rows(list) == 1 && screen(main).contains("已结束"));
		// Cancelled, then the collection type: only order 21, of type 03.
		filter(list, R.id.pupwindow_order_flag_cancle_txt, R.id.pupwindow_order_type_collection_txt);
		waitFor(() -> rows(list) == 1 && screen(main).contains("已取消"));
		// In progress and the rent type: i 0, 3, 6 and 9 have type 01, giving 4 rows.
		filter(list, R.id.pupwindow_order_flag_doing_txt, R.id.pupwindow_order_type_rent_txt);
		waitFor(() -> rows(list) == 4);
		// a pull from the top loads the list again
		addOrder("13810900001", 30, "01", "0", "新订单");
		long t = System.currentTimeMillis();
		// A press, a 400-pixel drag down and a release, all with one timestamp, make the pull.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 410, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 410, 0));
		waitFor(() -> rows(list) == 5 && screen(main).contains("新订单"));
		// Position 1 opens order 30, the newest, as the assertion checks.
		shadowOf(list).performItemClick(1);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName() + " 1381090000130", opened.getComponent().getClassName() + " " + opened.getStringExtra("appNo"));
	}

	static void clickFooter(ListView list) {
		// The adapter's last item is the load-more footer; its first child takes the click.
		android.widget.ListAdapter a = list.getAdapter();
		((android.view.ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	@Test
	public void unpaidAndPaidOrdersNotPickedUpCancelAndListAsCancelledThePaidOneRefunded() {
		MainActivity main = login("13810900002");
		// D001 on day 11 from 09:00 to 14:00, left unpaid.
		String unpaid = book("D001", at(11, 9), at(11, 14)).getStringExtra("appNO");
		OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, detail(unpaid)).setup().get();
		waitFor(() -> screen(d).contains("待支付") && screen(d).contains("取消订单"));
		d.getHomeBtn().performClick();
		dialog("确定");
		waitFor(() -> screen(d).contains("已取消") && d.getHomeBtn().getVisibility() != View.VISIBLE);
		// Cancelled while unpaid: payStatus 03, rentStatus 07, orderFlag 2.
		assertEquals("03 07 2", field(unpaid, "payStatus") + " " + field(unpaid, "rentStatus") + " " + field(unpaid, "orderFlag"));

		String paid = pay(book("D001", at(11, 9), at(11, 14)));
		// 2000 less 575: five hours at 15.00 (75.00) plus the 500.00 deposit.
		assertEquals("1425.0", balance("13810900002"));
		OrderDetailActivity d2 = Robolectric.buildActivity(OrderDetailActivity.class, detail(paid)).setup().get();
		waitFor(() -> screen(d2).contains("待提车") && screen(d2).contains("取消订单"));
		d2.getHomeBtn().performClick();
		dialog("确定");
		waitFor(() -> screen(d2).contains("已取消"));
		// Cancelling before pick-up returns all 575.
		assertEquals("2000.0", balance("13810900002"));
		main.findViewById(StartApp.TABS[2]).performClick();
		ListView list = (ListView) main.findViewById(R.id.order_msg_listv);
		filter(list, R.id.pupwindow_order_flag_cancle_txt);
		waitFor(() -> rows(list) == 2 && screen(main).contains(unpaid) && screen(main).contains(paid));
	}

	@Test
	public void pickUpChecksTheSmsCodeOpensTheDoorChecksTheCarThenLocksAndUnlocksWithTheChargeLevel() {
		MainActivity main = login("13810900003");
		String appNo = pay(book("D001", at(12, 9), at(12, 14)));
		String plate = field(appNo, "licenseNo");
		click(main.getWindow().getDecorView(), R.id.rl_wyyc);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		OneOrderActivity one = next(main, OneOrderActivity.class);
		// 我要用车 with a paid order shows its number, 待提车 and the plate of its car.
		assertTrue(screen(one), screen(one).contains(appNo) && screen(one).contains("待提车") && screen(one).contains(plate));
		one.findViewById(R.id.one_car_take_car_lilayout).performClick();
		OpenLockActivity lock = next(one, OpenLockActivity.class);
		lock.findViewById(R.id.open_lock_sure_btn).performClick();
		assertTrue(shown().contains("验证码不能为空"));
		lock.findViewById(R.id.open_lock_secure_code_txt).performClick();
		waitFor(() -> server.smsCodes.containsKey("13810900003"));
		((EditText) lock.findViewById(R.id.open_lock_secure_code_edit)).setText("x" + server.smsCodes.get("13810900003"));
		lock.findViewById(R.id.open_lock_sure_btn).performClick();
		waitFor(() -> shown().contains("验证码错误"));
		// A wrong code leaves rentStatus at 01.
		assertEquals("01", field(appNo, "rentStatus"));
		((EditText) lock.findViewById(R.id.open_lock_secure_code_edit)).setText(server.smsCodes.get("13810900003"));
		lock.findViewById(R.id.open_lock_sure_btn).performClick();
		waitFor(() -> lock.isFinishing());
		// The right code puts the order at 03 租赁中 and the car's door at 1.
		assertEquals("03 租赁中 1", field(appNo, "rentStatus") + " " + field(appNo, "busiStatusName") + " " + car(plate).get("door").getAsString());
		CheckCarActivity check = next(lock, CheckCarActivity.class);
		check.findViewById(R.id.check_take_car_btn).performClick();
		assertEquals("请确认租车协议", ShadowToast.getTextOfLatestToast());
		OpenLockAndLockActivity use = send(check, OpenLockAndLockActivity.class);
		int soc = car(plate).get("soc").getAsInt();
		// The screen shows the car's soc as a percent and a range of 250 * soc / 100 in integer
		// arithmetic, e.g. soc 80 gives 200.
		waitFor(() -> screen(use).contains(soc + "% | ") && screen(use).contains(" | " + 250 * soc / 100 + " | "));
		use.findViewById(R.id.lock_lilayout).performClick();
		dialog("确定");
		// Lock sets door to 0 and unlock back to 1, each after its confirmation dialog.
		waitFor(() -> "上锁成功".equals(ShadowToast.getTextOfLatestToast()) && "0".equals(car(plate).get("door").getAsString()));
		use.findViewById(R.id.open_lock_lilayout).performClick();
		dialog("确定");
		waitFor(() -> "开锁成功".equals(ShadowToast.getTextOfLatestToast()) && "1".equals(car(plate).get("door").getAsString()));
		// 我要用车 with the car in use goes straight to the lock and unlock screen
		click(main.getWindow().getDecorView(), R.id.rl_wyyc);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		next(main, OpenLockAndLockActivity.class);

		// the lock screen locks the car of a rent order it is given
		RentOrderInfo info = com.selmenix.android_new_energy_car.common.JdaApplication.gson.fromJson(
				"{\"appNo\":\"" + appNo + "\",\"licenseNo\":\"" + plate + "\"}", RentOrderInfo.class);
		// The RentOrderInfo is parsed from JSON holding only appNo and licenseNo and passed as an
		// extra.
		LockActivity locker = Robolectric.buildActivity(LockActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LockActivity.class).putExtra("RentOrderInfo", info)).setup().get();
		assertTrue(screen(locker).contains(plate));
		locker.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_sdcard_status_valid).performClick();
		waitFor(() -> "0".equals(car(plate).get("door").getAsString()));
	}

	static String shown() {
		return texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	static JsonObject car(String plate) {
		// Searches every dot's cars by autoNo; null when no car has the plate.
		for (com.google.gson.JsonElement d : server.db.getAsJsonArray("dots")) {
			for (com.google.gson.JsonElement c : d.getAsJsonObject().getAsJsonArray("cars")) {
				if (plate.equals(c.getAsJsonObject().get("autoNo").getAsString())) {
					return c.getAsJsonObject();
				}
			}
		}
		return null;
	}

	@Test
	public void returnChecksTheCarWithPhotosAndFaultsSettlesTheRentAndGivesTheDepositBack() {
		MainActivity main = login("13810900004");
		String appNo = pay(book("D001", at(13, 9), at(13, 14)));
		// Picks up and sends the pick-up check before the return starts.
		send(unlock(main, "13810900004"), OpenLockAndLockActivity.class);
		// rl_zzhc opens the return check, another CheckCarActivity.
		click(main.getWindow().getDecorView(), R.id.rl_zzhc);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		CheckCarActivity check = next(main, CheckCarActivity.class);
		assertTrue(screen(check).contains("还车"));
		// Marks the outside as not normal, then puts a photo into the first outside slot.
		check.findViewById(R.id.check_out_is_normal_btn).performClick();
		photo(check, R.id.check_out_1_imgv);
		// Sending is refused by toasts first without the agreement, then without a fault
		// description.
		check.findViewById(R.id.check_take_car_btn).performClick();
		assertEquals("请确认租车协议", ShadowToast.getTextOfLatestToast());
		((CheckBox) check.findViewById(R.id.check_box)).setChecked(true);
		check.findViewById(R.id.check_take_car_btn).performClick();
		assertEquals("请填写外观异常描述", ShadowToast.getTextOfLatestToast());
		((EditText) check.findViewById(R.id.et_explain_wb)).setText("车门划痕");
		// five hours at 15.00 an hour; the deposit of 500.00 goes back
		PayEndActivity end = send(check, PayEndActivity.class);
		assertTrue(screen(end), screen(end).contains("订单号：" + appNo) && screen(end).contains("75.00"));
		// Settled: rentStatus 06, orderFlag 1, and 2000 less 575 plus the 500 deposit back gives
		// 1925.0.
		assertEquals("06 已结算 1 1925.0", field(appNo, "rentStatus") + " " + field(appNo, "busiStatusName") + " " + field(appNo, "orderFlag") + " " + balance("13810900004"));
		// checkList index 1 is the return check; index 0 is the pick-up check.
		JsonObject returned = order(appNo).getAsJsonArray("checkList").get(1).getAsJsonObject();
		// The regex pulls the checkResult after item 01 of queryList, -1 for the marked fault; the
		// photo's fileData01 value must be a key in server.attachments.
		assertEquals("01 -1 true", returned.get("faultFlag").getAsString() + " " + returned.getAsJsonArray("queryList").toString().replaceAll(".*\"01\",\"checkResult\":\"(-?1)\".*", "$1")
				+ " " + server.attachments.containsKey(returned.getAsJsonObject("photos").get("fileData01").getAsString()));
	}

	@Test
	public void aLateReturnIsChargedByTheDayBeyondThePrepayAndTheCheckMovesTheOrderToSettle() {
		MainActivity main = login("13810900005");
		// Two hours from 09:00 to 11:00: 30.00 plus the 500.00 deposit prepaid, 530.00.
		String appNo = pay(book("D001", at(14, 9), at(14, 11)));
		send(unlock(main, "13810900005"), OpenLockAndLockActivity.class);
		// booked five days ago for a day: returned now, five days of 120.00, 70.00 over the prepay of 530.00
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// 86400000 ms a day, in the yyyy-MM-dd HH:mm form the order's times use.
		order(appNo).addProperty("pttrcTime", f.format(new Date(System.currentTimeMillis() - 5 * 86400000L)));
		order(appNo).addProperty("prtrcTime", f.format(new Date(System.currentTimeMillis() - 4 * 86400000L)));
		click(main.getWindow().getDecorView(), R.id.rl_zzhc);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		CheckCarActivity check = next(main, CheckCarActivity.class);
		// the check alone, sent as JSON, puts the order to settle (updateRentStatus 05)
		check.submit();
		waitFor(() -> "05".equals(field(appNo, "rentStatus")));
		PayEndActivity end = send(check, PayEndActivity.class);
		assertTrue(screen(end), screen(end).contains("600.00"));
		// 2000 less the 600.00 charge: 1470 after prepaying, then 70 more on settling.
		assertEquals("1400.0 06", balance("13810900005") + " " + field(appNo, "rentStatus"));
	}

	@Test
	public void extendingTheRentalPricesTheLaterReturnAndPaysTheDifferenceFromTheWallet() {
		MainActivity main = login("13810900006");
		String appNo = pay(book("D001", at(15, 9), at(15, 14)));
		send(unlock(main, "13810900006"), OpenLockAndLockActivity.class);
		OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, detail(appNo)).setup().get();
		// The renew button xz shows once the order is in use.
		waitFor(() -> screen(d).contains("租赁中") && d.findViewById(R.id.xz).getVisibility() == View.VISIBLE);
		d.findViewById(R.id.xz).performClick();
		dialog("确定");
		ReletActivity relet = next(d, ReletActivity.class);
		waitFor(() -> screen(relet).contains("租赁中"));
		// 12:00 is before the booked 14:00 return and is refused by a toast.
		pick(relet, R.id.rent_car_back_car_time_lilayout, at(15, 12));
		assertEquals("续租时间应大于原还车时间", ShadowToast.getTextOfLatestToast());
		// four hours more at 15.00
		pick(relet, R.id.rent_car_back_car_time_lilayout, at(15, 18));
		waitFor(() -> screen(relet).contains("60.00"));
		relet.findViewById(R.id.xz).performClick();
		waitFor(() -> relet.isFinishing());
		assertEquals("续租成功", ShadowToast.getTextOfLatestToast());
		// The renewal leaves an unpaid order amount of 60.00 with reletStatus 01.
		assertEquals("01 60.00 01", field(appNo, "payStatus") + " " + field(appNo, "orderAmt") + " " + field(appNo, "reletStatus"));

		OrderDetailActivity d2 = Robolectric.buildActivity(OrderDetailActivity.class, detail(appNo)).setup().get();
		waitFor(() -> screen(d2).contains("立即支付") && screen(d2).contains("60.00元"));
		// the car is in use: the order cannot be cancelled
		d2.getHomeBtn().performClick();
		dialog("确定");
		waitFor(() -> shown().contains("订单当前状态不能取消"));
		d2.findViewById(R.id.order_detail_submit_btn).performClick();
		pay(shadowOf(d2).getNextStartedActivity());
		// Paying moves prtrcTime to day 15 at 18:00, lifts prepayTBal from 575.00 to 635.00 and
		// leaves 1365.0 in the wallet.
		assertEquals(at(15, 18).get(java.util.Calendar.DAY_OF_MONTH), Integer.parseInt(field(appNo, "prtrcTime").substring(8, 10)));
		assertEquals("18:00 02 03 635.00 1365.0", field(appNo, "prtrcTime").substring(11) + " " + field(appNo, "payStatus") + " " + field(appNo, "rentStatus")
				+ " " + field(appNo, "prepayTBal") + " " + balance("13810900006"));
	}

	@Test
	public void resultPagesShowWhatTheyAreGivenAndAFaultAtPickUpAsksForAnotherCar() {
		MainActivity main = login("13810900007");
		String appNo = pay(book("D001", at(16, 9), at(16, 14)));
		CheckCarActivity check = unlock(main, "13810900007");
		// Marking the inside as not normal turns the send into a request for another car.
		check.findViewById(R.id.check_in_is_normal_btn).performClick();
		assertEquals("提交换车", ((android.widget.Button) check.findViewById(R.id.check_take_car_btn)).getText().toString());
		((EditText) check.findViewById(R.id.et_explain)).setText("内饰破损");
		TipsActivity tips = send(check, TipsActivity.class);
		assertTrue(screen(tips).contains("换车申请单提交成功"));
		// The pick-up check at checkList index 0 carries transferFlag 01.
		assertEquals("01", order(appNo).getAsJsonArray("checkList").get(0).getAsJsonObject().get("transferFlag").getAsString());

		Class<?>[] pages = {StillASuccessActivity.class, OrderResultActivity.class, OrderSubmitSuccessActivity.class};
		String[] texts = {"还车成功", "订单提交成功", "预约成功"};
		for (int i = 0; i < pages.length; i++) {
			// Each result screen, built without extras, still shows its message.
			Activity a = Robolectric.buildActivity(pages[i].asSubclass(Activity.class)).setup().get();
			assertTrue(screen(a), screen(a).contains(texts[i]));
		}
		Activity back = Robolectric.buildActivity(BackCarActivity.class).setup().get();
		assertTrue(screen(back).contains("还车"));
		// This button opens the settlement screen.
		back.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_straight_speak_off).performClick();
		assertTrue(screen(next(back, CalculateActivity.class)).contains("结算"));
	}
}
