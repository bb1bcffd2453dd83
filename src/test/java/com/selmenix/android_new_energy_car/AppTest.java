package com.selmenix.android_new_energy_car;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmenix.android_new_energy_car.activity.MainActivity;
import com.selmenix.android_new_energy_car.common.JdaApplication;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Runs the app under Robolectric against the stand-in server, started in process once at the address the build gives as "autocar.server". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	public static final StandInServer server;

	static {
		try {
			server = StandInServer.start(URI.create(System.getProperty("autocar.server")).getPort());
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Before
	public void loggedOut() {
		JdaApplication.isLogin = false;
		JdaApplication.userResultInfo = null;
		JdaApplication.acctResultInfo = null;
	}

	/** Ends the app's threads that sleep between posts, such as the 60-second SMS countdowns of sethqyzm, and waits for its requests still under way (CommonServices' threads), so that none posts to the next test's main looper. */
	@After
	public void endCountdowns() throws InterruptedException {
		Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
		for (Map.Entry<Thread, StackTraceElement[]> t : threads.entrySet()) {
			boolean sleeping = false;
			for (StackTraceElement e : t.getValue()) {
				sleeping |= "java.lang.Thread".equals(e.getClassName()) && "sleep".equals(e.getMethodName());
				if (sleeping && e.getClassName().startsWith("com.selmenix.") && "run".equals(e.getMethodName())) {
					t.getKey().interrupt();
					break;
				}
			}
		}
		for (Thread t : threads.keySet()) {
			if (t.getClass().getName().startsWith("com.selmenix.")) {
				t.join(20000);
			}
		}
	}

	/** Logs a customer in as the app does at start, from saved credentials; a new number is first made as a copy of the seeded customer with 500.00. */
	public static MainActivity login(String mobile, String certStatus) {
		if (server.customer(mobile) == null) {
			JsonObject c = server.customer("13800000001").deepCopy();
			c.addProperty("mobile", mobile);
			c.addProperty("rentCertStatus", certStatus);
			c.addProperty("tBalance", 500.0);
			server.db.getAsJsonArray("customers").add(c);
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("Auto", Context.MODE_PRIVATE).edit()
				.putString("mobile", mobile).putString("password", "123456").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> JdaApplication.isLogin && JdaApplication.acctResultInfo != null);
		return main;
	}

	/** Clicks 确定 in the latest dialog. */
	public static void confirm() {
		ArrayList<View> found = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** Lets the main looper and the app's request threads run until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Lets the main looper and the request threads run for a second, for work that shows no end. */
	public static void settle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The texts of the visible text views under a view, in order. */
	public static String texts(View view) {
		return texts(view, false);
	}

	/** The same, leaving out what lies off the screen (such as a pager's other pages) when onScreen is set. */
	public static String texts(View view, boolean onScreen) {
		StringBuilder out = new StringBuilder();
		collect(view, out, onScreen);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out, boolean onScreen) {
		if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out, onScreen);
			}
		}
	}

	public static String screen(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** Starts the screen that the activity asked for, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + expected.getSimpleName() + ", started " + intent);
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
