/*
 * Walks the app's start in Robolectric so a person can look at each screen. It resolves this
 * package's launcher activity and pages through the guide's ViewPager, then clicks into
 * MainActivity and each of four tabs. Finally it builds the launcher activity again and waits for
 * it to start MainActivity by itself. Every screen goes through show, which draws it, prints its
 * texts and writes a PNG.
 */
package com.selmenix.android_new_energy_car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, for a person to look at (not part of the test run): the launcher from the
 * manifest, the guide, then the four tabs; prints each screen's texts and saves a PNG of each
 * under target/screens. Run it with the README's start command.
 */
public class StartApp extends AppTest {

	/**
	 * View ids clicked as the four tabs, in the order of the labels home, near, orders and mine;
	 * StartTest and WalletJobsTest index it the same way, 1 for near up to 3 for mine.
	 */
	public static final int[] TABS = {com.baidu.navisdk.R.string.nsdk_string_dl_state_downloading, com.baidu.navisdk.R.string.nsdk_string_dl_state_paused,
			com.baidu.navisdk.R.string.nsdk_string_dl_state_waiting_update, com.baidu.navisdk.R.string.nsdk_string_dl_state_wifi_error};

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity guide = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.view_pager);
		for (int page = 0; page < 3; page++) {
			pages.setCurrentItem(page, false);
			show(guide, "guide-" + (page + 1));
		}
		pages.findViewById(R.id.lijr).performClick();
		MainActivity main = next(guide, MainActivity.class);
		String[] tabs = {"home", "near", "orders", "mine"};
		for (int tab = 0; tab < 4; tab++) {
			main.findViewById(TABS[tab]).performClick();
			show(main, "tab-" + tabs[tab]);
			// A tab may start another activity instead of switching content;
			// getNextStartedActivity consumes that intent, so null means the tab stayed inside
			// MainActivity.
			Intent opened = shadowOf(main).getNextStartedActivity();
			if (opened != null) {
				Activity screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
				show(screen, "tab-" + tabs[tab] + "-opens-" + screen.getClass().getSimpleName());
			}
		}
		// A new launcher instance has an empty started-activity queue, so the wait below only sees
		// what it starts after setup.
		Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		show(splash, "splash");
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		show(next(splash, MainActivity.class), "main-after-splash");
	}

	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The size comes from the decor view's laid-out width and height; the same bitmap is
		// redrawn every frame, so the PNG holds the last frame.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing frames as the screen would lets scrolls and animations run to their end.
		for (int frame = 0; frame < 10; frame++) {
			settle();
			root.draw(new Canvas(shot));
		}
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts(root, true));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
