/*
 * Launches MainActivity and waits until its Recommend tab spec exists. It then checks the five tab
 * tags, that Recommend is current, and that the start requests were logged since the recorded
 * index. Next it opens the current tab's activity and waits for its list to fill. Last, it checks
 * that the today list and a catalog image were requested.
 */
package com.almero.app.appsplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.ui.activity.RecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import stubs.store.StoreStub;

/** S1: the launcher opens the store: settings, version checks, categories, then five tabs with Recommend first. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest extends AppTest {

	@Test
	public void launcherOpensFiveTabsWithRecommendFirstShowingCatalogItems() throws Exception {
		StoreStub stub = AppHarness.start();
		int before = stub.requests.size();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		TabHost tabHost = main.getTabHost();
		ShadowTabHost tabs = Shadow.extract(tabHost);
		// The tabs are counted only after the Recommend spec appears, with up to 15000 ms allowed
		// for it.
		AppHarness.settle(15000, () -> tabs.getSpecByTag("Recommend") != null);

		String[] titles = { "Recommend", "App Story", "Category", "Ranking", "My Page" };
		for (String title : titles) assertNotNull(title, tabs.getSpecByTag(title));
		assertEquals("Recommend", tabs.getCurrentTabSpec().getTag());
		// Joining the logged calls lets one contains check match a path in any request.
		String calls = String.join("\n", DetailTest.since(stub, before));
		// The paths leave out the /appsplay prefix, since contains matches any substring of a
		// call.
		for (String path : new String[] { "/option/initSetting", "/apps/versionChk", "/category/main", "/recommend/specialEvent" }) {
			assertTrue(path, calls.contains(path));
		}

		// openCurrentTab returns the activity behind the tab that is current, which must be
		// RecommendActivity.
		Activity recommend = AppHarness.openCurrentTab(tabHost);
		assertTrue(recommend instanceof RecommendActivity);
		ListView today = (ListView) recommend.findViewById(R.id.view_list);
		// The adapter may still be null right after the tab opens, so both conditions are checked.
		AppHarness.settle(15000, () -> today.getAdapter() != null && today.getAdapter().getCount() > 0);
		assertTrue("today rows", today.getAdapter().getCount() > 0);
		calls = String.join("\n", DetailTest.since(stub, before));
		assertTrue(calls.contains("/recommend/appsPlayTodayListV3"));
		// The image is requested only after the list is filled, so the call log is read again.
		assertTrue("catalog item images", calls.contains("/img/today_C1001.png"));
	}
}
