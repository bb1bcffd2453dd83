/*
 * Checks two ways the app starts. In the first, the guide's last page leads to MainActivity, which
 * shows its tab bar, a banner caption and the map's markers; the orders tab then sends a guest to
 * LoginActivity. In the second, saved credentials log in at start, so the mine tab opens without a
 * login screen and shows 500.
 */
package com.selmenix.android_new_energy_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.activity.LoginActivity;
import com.selmenix.android_new_energy_car.activity.MainActivity;
import com.selmenix.android_new_energy_car.activity.NoviceGuideActivity;
import com.selmenix.android_new_energy_car.common.JdaApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	@Test
	public void guideOpensTheFourTabsWithTheServersImagesAndTheMapsMarkers() {
		NoviceGuideActivity guide = Robolectric.buildActivity(NoviceGuideActivity.class).setup().get();
		android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) guide.findViewById(R.id.view_pager);
		pages.setCurrentItem(2, false);
		pages.findViewById(R.id.lijr).performClick();
		MainActivity main = next(guide, MainActivity.class);
		// Either caption counts, since the test does not fix which banner page is showing when it
		// looks.
		waitFor(() -> screen(main).contains("集群充电 预约更省心") || screen(main).contains("充电站上线 扫码即充"));
		String tabs = screen(main);
		assertTrue(tabs, tabs.contains("首页 | 附近 | 订单 | 我的"));

		main.findViewById(StartApp.TABS[1]).performClick();
		ViewGroup map = (ViewGroup) main.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_download);
		// Three or more children under the map view show that the markers were added after the
		// near tab opened.
		waitFor(() -> map.getChildCount() >= 3);

		main.findViewById(StartApp.TABS[2]).performClick();
		next(main, LoginActivity.class);
	}

	@Test
	public void savedCredentialsLogInAtStart() {
		MainActivity main = login("13800000001", "03");
		assertEquals("1", JdaApplication.acctResultInfo.getCustId());
		main.findViewById(StartApp.TABS[3]).performClick();
		// Nothing started means the mine tab did not send the logged-in customer to a login
		// screen.
		assertNull(shadowOf(main).getNextStartedActivity());
		waitFor(() -> screen(main).contains("500"));
	}
}
