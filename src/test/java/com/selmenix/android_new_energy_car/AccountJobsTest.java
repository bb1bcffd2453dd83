/*
 * Robolectric tests that drive the account screens through their real views against the server
 * field. They cover registration, login and logout, password and pay-password resets, head photo
 * and certificate uploads, settings rows, messages, information pages, crash logging, response
 * handling and password checks. Helpers create customers by posting straight to the server, type
 * into fields and click, wait for a dialog by its text, and feed activity results back by hand.
 * Assertions read both the screen and the customer records the server keeps. Login state lives in
 * static fields, so the after-method restores the auto-login flag and the token test clears its
 * token in a finally block.
 */
package com.selmenix.android_new_energy_car;

import static com.baidu.navisdk.R.drawable.*;
import static com.baidu.navisdk.R.string.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.activity.*;
import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.common.JdaApplication;
import com.selmenix.android_new_energy_car.domain.AccessTokenResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.util.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends AppTest {

	/**
	 * Each newPhone call takes the next value, which gives 139 plus eight digits, an 11-digit
	 * number, so tests in one run don't reuse each other's phones.
	 */
	static final AtomicInteger phones = new AtomicInteger(70000000);

	@After
	public void autoLoginBackOn() {
		// The flag is static, so without this reset a value set during one test would still be in
		// place for later tests.
		MainActivity.isStopAutoLogin = false;
	}

	static String newPhone() {
		return "139" + phones.incrementAndGet();
	}

	/**
	 * Hashes the way the register screen does. customer sends passwords in this form, and the last
	 * test pins its output for one input.
	 */
	static String md5(String s) throws Exception {
		return RegisterActivity.getMd5_16(s);
	}

	/** A new customer, registered at the server with a code sent to the phone. */
	static String customer(String password) throws Exception {
		String phone = newPhone();
		// Asks the server to send a code, then reads that code back from smsCodes so registration
		// needs no screens.
		server.sendSms(phone);
		// 10000 is the success return code; any other answer fails the calling test during setup.
		assertEquals("10000", post("iface/cust/register", json("{mobile:'%s',password:'%s',verifyCode:'%s'}", phone, md5(password), server.smsCodes.get(phone))).get("returnCode").getAsString());
		return phone;
	}

	static JsonObject post(String path, JsonObject input) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		c.setDoOutput(true);
		// Setting doOutput makes HttpURLConnection send a POST. The body is the form field input
		// holding the JSON text, not URL-encoded, and the whole reply is parsed as one JSON
		// object.
		c.getOutputStream().write(("input=" + input).getBytes(UTF_8));
		return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
	}

	static JsonObject json(String format, Object... args) {
		// JsonParser parses leniently, so callers can write single-quoted strings and bare keys,
		// as in {mobile:'%s'}.
		return JsonParser.parseString(String.format(format, args)).getAsJsonObject();
	}

	/** Types each (view id, text) pair, then clicks the button. */
	static void fill(Activity a, int button, Object... idsAndTexts) {
		// Arguments come in id, text pairs. With no pairs the method only clicks, as the
		// forgotten-password test does for the code button.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
		a.findViewById(button).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for an open dialog with the text, then closes it; a later one, such as a list's loading dialog, may stand above it. */
	static void dialog(String text) {
		// A one-slot array lets the lambda record the match it finds.
		Dialog[] found = new Dialog[1];
		waitFor(() -> {
			// The last matching dialog that is still showing wins, so a match is found even when a
			// newer dialog sits above it.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
					found[0] = d;
				}
			}
			return found[0] != null;
		});
		found[0].dismiss();
		// Empties Robolectric's record of shown dialogs, so later lookups, including
		// getLatestDialog, start from dialogs opened after this point.
		ShadowDialog.reset();
	}

	/** Clicks a view in a popup the activity keeps in a field. */
	static void clickPopup(Activity a, String field, int id) throws Exception {
		((PopupWindow) field(a, field)).getContentView().findViewById(id).performClick();
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so the field must be declared
		// there and not in a superclass.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Hands the finished child's result to the parent that started it for a result. */
	static void back(Activity parent, Activity child) {
		// The child must already have called finish; its start intent, result code and result data
		// then go to the parent's onActivityResult.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Answers the screen's last request for a result, as the picked-from app would. */
	static void answer(Activity a, Intent data) {
		// Takes the next intent the screen started for a result and answers it with RESULT_OK and
		// the given data.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
	}

	/** Types the phone, clicks "get code" and returns the code the server sent. */
	static String smsCode(Activity a, int edit, int button, String phone) {
		// The old code is removed first, so the wait ends only when this click has made the server
		// send a new one.
		server.smsCodes.remove(phone);
		fill(a, button, edit, phone);
		waitFor(() -> server.smsCodes.containsKey(phone));
		return server.smsCodes.get(phone);
	}

	static String wrong(String code) {
		// Gives a six-digit code that always differs from the real one.
		return code.equals("000000") ? "111111" : "000000";
	}

	static MainActivity start() {
		// setup takes the activity through create, start and resume before returning it.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The login screen the mine tab opens for a logged-out user. */
	static LoginActivity loginScreen(MainActivity main) {
		// The fourth tab is the mine tab, and tapping it while logged out starts the login screen.
		main.findViewById(StartApp.TABS[3]).performClick();
		return next(main, LoginActivity.class);
	}

	static LoginActivity logIn(MainActivity main, String phone, String password) {
		LoginActivity login = loginScreen(main);
		fill(login, nsdk_string_dl_update_all, nsdk_string_od_download_request_fail, phone, nsdk_string_od_updating_alert, password);
		// Login counts as done only once the account info is set and the login screen is
		// finishing.
		waitFor(() -> JdaApplication.acctResultInfo != null && login.isFinishing());
		return login;
	}

	static MainActivity mineTab(String phone, String password) {
		MainActivity main = start();
		logIn(main, phone, password);
		main.findViewById(StartApp.TABS[3]).performClick();
		// The mine tab masks the phone as its first three digits, five asterisks and its last
		// three digits, and the wait ends once that text shows.
		waitFor(() -> screen(main).contains(phone.substring(0, 3) + "*****" + phone.substring(8)));
		return main;
	}

	static <T extends Activity> T row(Activity from, int row, Class<T> screen) {
		from.findViewById(row).performClick();
		return next(from, screen);
	}

	static boolean shows(View v, int drawable) {
		// Drawables loaded from the same resource share a ConstantState, so this tells which
		// resource the background came from.
		return v.getBackground().getConstantState().equals(v.getResources().getDrawable(drawable).getConstantState());
	}

	/**
	 * Registration: an empty code and then a wrong code each give their dialog. The right code
	 * finishes the screen and fills the login fields, and the server stores status 01. Registering
	 * the same phone again is refused.
	 */
	@Test
	public void registerFillsTheLoginScreenAndRefusesAKnownPhoneOrAWrongCode() {
		LoginActivity login = loginScreen(start());
		RegisterActivity reg = row(login, nsdk_string_od_del_common_data_notification, RegisterActivity.class);
		String phone = newPhone();
		fill(reg, R.id.register_submit_btn, R.id.register_phone_edit, phone, R.id.register_psw_edit, "abc123", R.id.register_sure_psw_edit, "abc123");
		dialog("验证码不能为空");
		String code = smsCode(reg, R.id.register_phone_edit, R.id.register_identify_code_txt, phone);
		fill(reg, R.id.register_submit_btn, R.id.register_identify_code_edit, wrong(code));
		dialog("验证码错误");
		fill(reg, R.id.register_submit_btn, R.id.register_identify_code_edit, code);
		// back hands the register result to the login screen, and the assertions then find the
		// phone and password in its fields.
		waitFor(reg::isFinishing);
		back(login, reg);
		assertEquals(phone, text(login, nsdk_string_od_download_request_fail));
		assertEquals("abc123", text(login, nsdk_string_od_updating_alert));
		assertEquals("01", server.customer(phone).get("rentCertStatus").getAsString());

		RegisterActivity again = row(login, nsdk_string_od_del_common_data_notification, RegisterActivity.class);
		fill(again, R.id.register_identify_code_txt, R.id.register_phone_edit, phone);
		dialog("该手机号已注册");
	}

	/**
	 * Login: a missing password and then a wrong one give dialogs. The right password logs in,
	 * saves the typed password in the Auto preferences, opens the certificate screen and changes
	 * the message icon. A fresh start logs in again from the saved details, and logout through the
	 * confirm dialog clears the login state.
	 */
	@Test
	public void logInSavesCredentialsRefreshesHomeAndLogsOut() throws Exception {
		String phone = customer("pass111");
		MainActivity main = start();
		View msg = main.findViewById(R.id.msg);
		LoginActivity login = loginScreen(main);
		fill(login, nsdk_string_dl_update_all, nsdk_string_od_download_request_fail, phone);
		dialog("密码不能为空");
		fill(login, nsdk_string_dl_update_all, nsdk_string_od_updating_alert, "pass112");
		dialog("密码错误");
		fill(login, nsdk_string_dl_update_all, nsdk_string_od_updating_alert, "pass111");
		waitFor(() -> JdaApplication.isLogin && login.isFinishing());
		assertEquals(phone, JdaApplication.acctResultInfo.getMobile());
		next(login, CertificateActivity.class);
		// The saved value is the password exactly as it was typed, under the key password.
		assertEquals("pass111", RuntimeEnvironment.getApplication().getSharedPreferences("Auto", Context.MODE_PRIVATE).getString("password", ""));
		waitFor(() -> shows(msg, nsdk_drawable_rg_hud_turn_dest));

		loggedOut();
		MainActivity restart = start();
		waitFor(() -> JdaApplication.acctResultInfo != null);
		assertEquals(phone, JdaApplication.acctResultInfo.getMobile());
		restart.findViewById(StartApp.TABS[3]).performClick();
		waitFor(() -> screen(restart).contains(phone.substring(0, 3) + "*****" + phone.substring(8)));
		restart.findViewById(nsdk_string_rg_nav_title_tip).performClick();
		// Presses the 确定 button of the latest dialog, found by its text among the dialog's
		// touchable views.
		for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
			if ("确定".equals(((Button) v).getText().toString())) {
				v.performClick();
			}
		}
		// Confirming logout clears both login fields at once and starts MainActivity again; after
		// pending work settles, the app is still logged out.
		assertTrue(!JdaApplication.isLogin && JdaApplication.acctResultInfo == null);
		next(restart, MainActivity.class);
		settle();
		assertTrue(!JdaApplication.isLogin);
	}

	/**
	 * Forgotten password: a missing phone and a wrong code give dialogs. With the real code, the
	 * submit screen sets a new password, and its text flows back through both screens into the
	 * login field. The old password is then refused and the new one accepted.
	 */
	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		String phone = customer("old111");
		LoginActivity login = loginScreen(start());
		LookForPswPhoneActivity find = row(login, nsdk_string_od_update_complete_alert0, LookForPswPhoneActivity.class);
		fill(find, R.id.b_common_verification_code);
		dialog("手机号码不能为空");
		fill(find, R.id.b_common_submit_btn, R.id.b_publiced_phone_edit, phone, R.id.identify_code_edit, "1");
		dialog("验证码错误");
		String code = smsCode(find, R.id.b_publiced_phone_edit, R.id.b_common_verification_code, phone);
		fill(find, R.id.b_common_submit_btn, R.id.identify_code_edit, code);
		// Waits until the verify screen has started its next screen before taking it.
		waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
		LookForPswSubmitActivity submit = next(find, LookForPswSubmitActivity.class);
		fill(submit, nsdk_string_dl_search_hint, nsdk_string_dl_update, "new222", nsdk_string_dl_province_list_title, "new222");
		waitFor(submit::isFinishing);
		back(find, submit);
		back(login, find);
		assertEquals("new222", text(login, nsdk_string_od_updating_alert));
		fill(login, nsdk_string_dl_update_all, nsdk_string_od_updating_alert, "old111");
		dialog("密码错误");
		fill(login, nsdk_string_dl_update_all, nsdk_string_od_updating_alert, "new222");
		waitFor(() -> JdaApplication.isLogin);
		assertEquals(phone, JdaApplication.acctResultInfo.getMobile());
	}

	/**
	 * Pay-password reset from settings: mismatched entries give a dialog, and matching ones finish
	 * the screen with a toast. The server then pays a wallet order only with the new pay password.
	 */
	@Test
	public void walletPayPasswordIsResetFromSettings() throws Exception {
		String phone = customer("pay333");
		SettingActivity setting = row(mineTab(phone, "pay333"), R.id.mine_setting_lilayout, SettingActivity.class);
		LookForPayPswPhoneActivity reset = row(setting, R.id.reset_pay_psw_modify_lilayout, LookForPayPswPhoneActivity.class);
		String code = smsCode(reset, R.id.b_publiced_phone_edit, R.id.b_common_verification_code, phone);
		fill(reset, R.id.b_common_submit_btn, R.id.identify_code_edit, code, R.id.b_publiced_password_edit, "wallet9", R.id.b_publiced_repeat_psw_edit, "wallet8");
		dialog("密码和确认密码不同");
		fill(reset, R.id.b_common_submit_btn, R.id.b_publiced_repeat_psw_edit, "wallet9");
		waitFor(reset::isFinishing);
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

		JsonObject c = server.customer(phone);
		c.addProperty("tBalance", 50.0);
		// An unpaid order of 20.00 is set against a balance of 50.0. The old password gets
		// verifyFlag 04, and the new one gets 01 and leaves 30.0.
		server.db.getAsJsonArray("orders").add(json("{appNo:'T7%s',orderType:'02',mobile:'%s',applyTime:'2026-01-01 00:00:00',orderAmt:'20.00',payStatus:'01',orderFlag:'0'}", phone, phone));
		JsonObject pay = json("{mobile:'%s',appNo:'T7%s',queryList:[{currencyType:'0201'}],payPassword:'%s'}", phone, phone, md5("pay333"));
		assertEquals("04", post("iface/account/prepayOrder", pay).get("verifyFlag").getAsString());
		pay.addProperty("payPassword", md5("wallet9"));
		assertEquals("01", post("iface/account/prepayOrder", pay).get("verifyFlag").getAsString());
		assertEquals(30.0, c.get("tBalance").getAsDouble(), 0.001);
	}

	/**
	 * Login password change: a missing confirmation and a wrong old password give dialogs. Success
	 * stores the new hash on the server, and a later fresh start still logs in, so the saved
	 * password changed too.
	 */
	@Test
	public void changedLoginPasswordIsTheOneAutoLoginUses() throws Exception {
		String phone = customer("chg444");
		SettingActivity setting = row(mineTab(phone, "chg444"), R.id.mine_setting_lilayout, SettingActivity.class);
		PswModifyActivity modify = row(setting, R.id.setting_psw_modify_lilayout, PswModifyActivity.class);
		fill(modify, R.id.psw_modify_submit_btn, R.id.psw_modify_old_psw_edit, "chg445", R.id.psw_modify_new_psw_edit, "chg555");
		dialog("确认新密码不能为空");
		fill(modify, R.id.psw_modify_submit_btn, R.id.psw_modify_confirm_psw_edit, "chg555");
		dialog("原密码错误");
		fill(modify, R.id.psw_modify_submit_btn, R.id.psw_modify_old_psw_edit, "chg444");
		waitFor(modify::isFinishing);
		assertEquals(md5("chg555"), server.customer(phone).get("password").getAsString());
		next(modify, MainActivity.class);
		loggedOut();
		start();
		waitFor(() -> JdaApplication.acctResultInfo != null);
		assertEquals(phone, JdaApplication.acctResultInfo.getMobile());
	}

	/** A PNG of one colour in the app's upload folder, as a picked picture. */
	static File picture(String name, int color) throws Exception {
		// Writes a 120-pixel square PNG of one colour into the upload cache folder and returns
		// that file.
		File f = new File(Content.SDCARDIMAGEUPLOADCACHE, name);
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			bitmap(color).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	static Bitmap bitmap(int color) {
		Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	static int centre(ImageView v) {
		// Reads the colour of the middle pixel of the bitmap the view shows.
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/**
	 * Head photo: the profile screen shows the phone and the balance. A picked picture followed by
	 * a crop result leads to an upload whose bytes equal the cropped file, and both the profile
	 * view and the mine-tab view show it.
	 */
	@Test
	public void headPhotoIsCroppedUploadedAndShown() throws Exception {
		String phone = customer("head66");
		server.customer(phone).addProperty("tBalance", 12.5);
		MainActivity main = mineTab(phone, "head66");
		PersonMsgActivity person = row(main, R.id.mine_head_imagv, PersonMsgActivity.class);
		assertTrue(screen(person), screen(person).contains(phone + " | ") && screen(person).contains("12.5"));
		person.findViewById(R.id.person_msg_head_lilayout).performClick();
		clickPopup(person, "headPopupWindow", R.id.pupwindow_photos_txt);
		answer(person, new Intent().setData(Uri.fromFile(picture("picked.png", Color.RED))));
		// head.png is written before the crop answer, which carries no data, and the assertion
		// below checks that the upload is exactly this file's bytes.
		File cropped = picture("head.png", Color.RED);
		answer(person, new Intent());
		String head = server.customer(phone).get("headImgUrl").getAsString();
		waitFor(() -> server.attachments.containsKey(head));
		assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.attachments.get(head));
		ImageView mine = (ImageView) main.findViewById(R.id.mine_head_imagv);
		ImageView own = (ImageView) person.findViewById(R.id.person_msg_head_imgv);
		waitFor(() -> own.getDrawable() instanceof BitmapDrawable && mine.getDrawable() instanceof BitmapDrawable);
		assertEquals(Color.RED, centre(own));
		assertEquals(Color.RED, centre(mine));
	}

	/**
	 * Certification: once the screen's own load is done, a submit without photos gives a dialog,
	 * and a cancelled pick comes first. Three picks with bitmap results then fill the three photo
	 * slots. Submit stores the name, the number, status 03 and three certificates whose images
	 * keep their slot colours.
	 */
	@Test
	public void certificationUploadsNameNumberAndThreePhotos() throws Exception {
		String phone = customer("cert77");
		CertificateActivity cert = next(logIn(start(), phone, "cert77"), CertificateActivity.class);
		// types once the screen's own account query has filled the fields and its loading dialog has closed
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		fill(cert, nsdk_string_rg_ar_route_detail_format, nsdk_string_rg_menu_straight_tip, "李雷", nsdk_string_rg_menu_speed_tip, "110101199001010011");
		dialog("请选择上传身份证正面、反面和驾驶证图片");
		int[] slots = {nsdk_string_rg_menu_status_on, nsdk_string_rg_menu_route_detail_btn, nsdk_string_rg_menu_set_end_pt_btn};
		int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
		cert.findViewById(slots[0]).performClick();
		clickPopup(cert, "idPopupWindow", R.id.pupwindow_photos_txt);
		// A cancelled result with no data comes before the real picks, so the screen has to cope
		// with an empty answer.
		shadowOf(cert).receiveResult(shadowOf(cert).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		for (int i = 0; i < 3; i++) {
			cert.findViewById(slots[i]).performClick();
			clickPopup(cert, "idPopupWindow", R.id.pupwindow_photos_txt);
			answer(cert, new Intent().setData(Uri.parse("content://media/external/images/media/" + i)));
			// The second answer carries the cropped picture as a Bitmap extra named data.
			answer(cert, new Intent().putExtra("data", bitmap(colors[i])));
			Thread.sleep(1000);
		}
		cert.findViewById(nsdk_string_rg_ar_route_detail_format).performClick();
		waitFor(cert::isFinishing);
		JsonObject c = server.customer(phone);
		assertEquals("李雷 110101199001010011 03 3", c.get("custName").getAsString() + " " + c.get("certNo").getAsString() + " "
				+ c.get("rentCertStatus").getAsString() + " " + c.getAsJsonArray("certs").size());
		for (JsonElement e : c.getAsJsonArray("certs")) {
			byte[] png = server.attachments.get(e.getAsJsonObject().get("certImgUrl").getAsString());
			// Type codes 0101, 0102 and 02 map to the first, second and third slot, so each stored
			// image must carry its slot's colour.
			int at = java.util.Arrays.asList("0101", "0102", "02").indexOf(e.getAsJsonObject().get("certTypeCode").getAsString());
			assertEquals(colors[at], BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(5, 5));
		}
		// A new certificate screen reads status 03 back as 审核通过 and fills in the name field.
		CertificateActivity again = Robolectric.buildActivity(CertificateActivity.class).setup().get();
		waitFor(() -> screen(again).contains("审核通过"));
		assertEquals("李雷", text(again, nsdk_string_rg_menu_straight_tip));
	}

	@Test
	public void certificationStatusIsShownAsTheServerKeepsIt() throws Exception {
		String phone = customer("stat88");
		logIn(start(), phone, "stat88");
		for (String[] s : new String[][] {{"02", "待审核"}, {"04", "审核不通过"}}) {
			server.customer(phone).addProperty("rentCertStatus", s[0]);
			CertificateActivity cert = Robolectric.buildActivity(CertificateActivity.class).setup().get();
			waitFor(() -> screen(cert).contains(s[1]));
			assertEquals(!"02".equals(s[0]), cert.findViewById(nsdk_string_rg_menu_straight_tip).isEnabled());
		}
	}

	@Test
	public void settingsRowsOpenTheirScreensAndUpdateDownloadsTheAppFile() throws Exception {
		// Settings rows: each of four rows starts its screen and finishes settings. The update
		// popup then downloads the app file to 100% and starts a view intent on a file the same
		// size as the server's.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String phone = customer("set999");
		SettingActivity setting = row(mineTab(phone, "set999"), R.id.mine_setting_lilayout, SettingActivity.class);
		int[] rows = {R.id.setting_psw_modify_lilayout, R.id.reset_pay_psw_modify_lilayout, R.id.about, R.id.my_collection};
		Class<?>[] screens = {PswModifyActivity.class, LookForPayPswPhoneActivity.class, AgreementActivity.class, MyCollectionActivity.class};
		for (int i = 0; i < rows.length; i++) {
			// A fresh settings screen is built each time, since a row click finishes the screen it
			// was made on.
			SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
			s.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
			assertTrue(s.isFinishing());
		}
		setting.findViewById(R.id.update).performClick();
		clickPopup(setting, "popupWindow", R.id.downloadbutton);
		TextView percent = (TextView) field(setting, "resultView");
		waitFor(() -> "100%".equals(percent.getText().toString()));
		Intent install = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(server.files.get("static/download/app.apk").length, new File(install.getData().getPath()).length());
	}

	@Test
	public void openingAMessageMarksItReadAndClearsTheHomeFlag() throws Exception {
		String phone = customer("msg111");
		MainActivity main = start();
		logIn(main, phone, "msg111");
		View icon = main.findViewById(R.id.msg);
		waitFor(() -> shows(icon, nsdk_drawable_rg_hud_turn_dest));
		main.findViewById(StartApp.TABS[0]).performClick();
		icon.performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(MsgActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<MsgActivity> controller = Robolectric.buildActivity(MsgActivity.class, open).setup();
		MsgActivity msgs = controller.get();
		waitFor(() -> screen(msgs).contains("欢迎使用 | "));
		assertTrue(screen(msgs).indexOf("充电优惠") < screen(msgs).indexOf("欢迎使用 | "));
		ListView list = (ListView) msgs.findViewById(nsdk_string_dl_newerguide_dlg_msg);
		// Clicks positions 1 and 2 and lets pending work settle after each click.
		for (int i = 1; i <= 2; i++) {
			list.performItemClick(null, i, 0);
			settle();
		}
		for (JsonElement m : server.customer(phone).getAsJsonArray("msgs")) {
			assertEquals("02", m.getAsJsonObject().get("readFlag").getAsString());
		}
		controller.pause().stop().destroy();
		waitFor(() -> shows(icon, nsdk_drawable_rg_hud_turn_branch_right_straight));
	}

	@Test
	public void infoPagesShowWhatTheServerAndTheCallersGive() throws Exception {
		String[] types = {"0401", "0403", "0301"}, titles = {"租车协议", "集群协议", "关于我们"};
		for (int i = 0; i < 3; i++) {
			AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, new Intent().putExtra("argee", i + 1)).setup().get();
			WebView web = (WebView) page.findViewById(nsdk_string_rg_overspeed_off);
			waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
			assertEquals(server.url() + "static/info/" + types[i] + ".html", shadowOf(web).getLastLoadedUrl());
			assertTrue(new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), UTF_8).contains(titles[i]));
		}
		PromptActivity prompt = Robolectric.buildActivity(PromptActivity.class, new Intent().putExtra("type", 4).putExtra("appNo", "A1")).setup().get();
		assertTrue(screen(prompt).contains("亲，您还有未完成的订单，请优先处理"));
		prompt.findViewById(R.id.qd).performClick();
		Intent orders = shadowOf(prompt).getNextStartedActivity();
		assertEquals("2 01", orders.getIntExtra("selectTab", 0) + " " + orders.getStringExtra("orderType"));
		TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, new Intent().putExtra("type", 1)).setup().get();
		assertTrue(screen(tips).contains("换车申请单提交成功"));
		ErrorPageActivity error = Robolectric.buildActivity(ErrorPageActivity.class, new Intent().putExtra("title", "提现失败").putExtra("msg", "余额不足")).setup().get();
		assertTrue(screen(error).contains("提现失败 | 余额不足"));
	}

	@Test
	public void anUncaughtExceptionIsSavedInTheCrashFolder() throws Exception {
		// Throws on a background thread and expects some file in the crash folder to contain the
		// message.
		Thread t = new Thread(() -> {
			throw new IllegalStateException("crash-test-7");
		});
		t.start();
		t.join();
		boolean found = false;
		for (File f : new File(Content.SDCARDCRASH).listFiles()) {
			found |= new String(Files.readAllBytes(f.toPath()), UTF_8).contains("crash-test-7");
		}
		assertTrue(found);
	}

	@Test
	public void responsesAreJudgedByStatusAndATokenIsRefreshedBeforeTheReplay() throws Exception {
		assertEquals("{}", HttpUtil.judgeResponse(200, "{}"));
		assertEquals("x", HttpUtil.judgeResponse(302, "x"));
		assertEquals("请求失败，客户端错误", HttpUtil.judgeResponse(404, "x"));
		assertEquals("请求失败，忙", HttpUtil.judgeResponse(503, "{\"returnMsg\":\"忙\"}"));
		assertEquals("请求失败，请稍后尝试....", HttpUtil.judgeResponse(500, "<html>"));
		assertEquals("请求失败，服务器返回相应码：600  x", HttpUtil.judgeResponse(600, "x"));

		String body = "{\"infoType\":\"0301\"}";
		assertEquals("请求失败，请稍后尝试....", HttpUtil.refressToken(WebConnectInfo.POST, Content.URLQRYNEWOPENINFO, null, body, "UTF-8", true));
		JsonObject token = json("{refreshToken:'r7-%s'}", newPhone());
		server.db.getAsJsonArray("tokens").add(token);
		JdaApplication.accessTokenResultInfo = server.GSON.fromJson(token, AccessTokenResultInfo.class);
		try {
			String replay = HttpUtil.refressToken(WebConnectInfo.POST, Content.URLQRYNEWOPENINFO, null, body, "UTF-8", true);
			assertTrue(replay, replay.contains("static/info/0301.html") && token.has("tokenStr"));
			assertEquals(token.get("tokenStr").getAsString(), JdaApplication.accessTokenResultInfo.getTokenStr());
			assertNull(HttpUtil.refressToken("DELETE", Content.URLQRYNEWOPENINFO, null, body, "UTF-8", true));
		} finally {
			// Clears the static token even when an assertion fails, so later tests start with no
			// token.
			JdaApplication.accessTokenResultInfo = null;
		}
	}

	@Test
	public void passwordsAreHashedAndCheckedBeforeAReset() throws Exception {
		assertEquals("49ba59abbe56e057", md5("123456"));
		assertEquals("97,90,126,32", RegisterActivity.stringToAscii("aZ~ "));
		LookForPswSubmitActivity submit = Robolectric.buildActivity(LookForPswSubmitActivity.class,
				new Intent().putExtra("phone", "13900000000").putExtra("identifyCode", "1")).setup().get();
		String[][] cases = {{"", "", "密码不能为空"}, {"abc12", "abc12", "6~20"}, {"abcdefghij0123456789x", "", "6~20"},
				{"密码abcdef", "密码abcdef", "不支持的密码格式"}, {"abc123", "", "确认密码不能为空"}, {"abc123", "abc124", "密码和确认密码不同"}};
		for (String[] c : cases) {
			fill(submit, nsdk_string_dl_search_hint, nsdk_string_dl_update, c[0], nsdk_string_dl_province_list_title, c[1]);
			dialog(c[2]);
		}
	}
}
