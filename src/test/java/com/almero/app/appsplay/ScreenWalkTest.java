package com.almero.app.appsplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.ui.activity.RedirectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens on a phone of 360 by 740 dp, drawn natively: from the start, by touch, through the terms dialog, the five
 * tabs, a Recommend row to its detail and My Page's sign-in. Every shown control and text must have a size, lie on the
 * screen (or in something that scrolls) and take the touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port")
public class ScreenWalkTest extends AppTest {

	private final List<String> faults = new ArrayList<String>();

	@Test
	public void everyScreenWithinThreeTouchesOfTheStartShowsItsControlsOnAPhone() throws Exception {
		AppHarness.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		TabHost tabHost = main.getTabHost();
		ShadowTabHost tabs = Shadow.extract(tabHost);
		AppHarness.settle(15000, () -> tabs.getSpecByTag("My Page") != null && ShadowDialog.getLatestDialog() != null);

		Dialog terms = ShadowDialog.getLatestDialog();
		check("terms dialog", terms.getWindow().getDecorView());
		touch(terms.findViewById(R.id.agree_push_cancel));
		assertTrue("Not today closes the terms dialog", !terms.isShowing());

		// Robolectric's TabHost adds each tab's indicator to itself; the real one hands it to the TabWidget, which
		// lays the indicators out side by side and selects a tab when its indicator is touched.
		List<View> indicators = new ArrayList<View>();
		for (int i = 0; i < tabHost.getChildCount(); i++) if (tabHost.getChildAt(i) != tabHost.getTabContentView().getParent()) indicators.add(tabHost.getChildAt(i));
		for (View indicator : indicators) {
			tabHost.removeView(indicator);
			indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
			tabHost.getTabWidget().addView(indicator);
		}
		assertEquals(5, tabHost.getTabWidget().getTabCount());
		check("main screen", main.getWindow().getDecorView());

		for (int i = tabHost.getTabWidget().getTabCount() - 1; i >= 0; i--) {
			// TabIndicator is focusable in touch mode: on today's Android a first touch on another tab only focuses
			// it (TabWidget no longer selects on focus), and the next touch selects it.
			View indicator = tabHost.getTabWidget().getChildTabViewAt(i);
			touch(indicator);
			if (tabHost.getCurrentTab() != i && indicator.isFocused()) touch(indicator);
			assertEquals("a touch on tab " + i + " selects it", i, tabHost.getCurrentTab());
			Activity tab = AppHarness.openCurrentTab(tabHost);
			AppHarness.settle(4000, null);
			if (i == 0) {
				// The store has a special event: its overlay covers the tab until its Close is touched.
				View overlay = tab.findViewById(R.id.RecommendSpecialEventLayout);
				assertTrue("special event overlay", overlay.isShown());
				check("special event overlay", tab.getWindow().getDecorView(), overlay);
				touch(tab.findViewById(R.id.RecommendSpecialCloseButton));
				assertTrue("Close hides the special event overlay", !overlay.isShown());
			}
			check(tabs.getCurrentTabSpec().getTag() + " tab", tab.getWindow().getDecorView());
			if (i == 4) {
				Dialog before = ShadowDialog.getLatestDialog();
				touch(tab.findViewById(R.id.loginbtn));
				Dialog signIn = ShadowDialog.getLatestDialog();
				assertTrue("My Page's sign-in button opens the sign-in dialog", signIn != before && signIn.isShowing());
				check("sign-in dialog", signIn.getWindow().getDecorView());
			} else if (i == 0) {
				AbsListView today = (AbsListView) tab.findViewById(R.id.view_list);
				AppHarness.settle(15000, () -> today.getChildCount() > 0);
				// The first item whose link is a content's detail; its link goes through RedirectActivity (the
				// manifest's appsplaylink:// filter) to the detail screen.
				Intent link = null;
				for (View item : clickables(today, new ArrayList<View>())) {
					touch(item);
					link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
					if (link != null && link.getData() != null && "appsplaylink://detail".equals(link.getScheme() + "://" + link.getData().getHost())) break;
					link = null;
				}
				assertNotNull("a Recommend row has an item that opens a content's detail", link);
				assertEquals(RedirectActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
				Robolectric.buildActivity(RedirectActivity.class, link).setup();
				Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertEquals(DetailViewActivity.class.getName(), opened.getComponent().getClassName());
				DetailViewActivity detail = Robolectric.buildActivity(DetailViewActivity.class, opened).setup().get();
				AppHarness.settle(10000, () -> detail.findViewById(R.id.bottom_button) != null && detail.findViewById(R.id.bottom_button).isShown());
				check("detail screen", detail.getWindow().getDecorView());
			}
		}
		assertTrue(String.join("\n", faults), faults.isEmpty());
	}

	/** A real touch at the middle of the view, sent to its window the way the screen sends it. */
	private static void touch(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<View> clickables(View v, List<View> out) {
		if (v.isShown() && v.hasOnClickListeners()) out.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickables(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	/** Each shown text and control of the window: not 0 px, on the screen unless it scrolls, and reached by a touch. */
	private void check(String screen, View root) {
		check(screen, root, root);
	}

	private void check(String screen, View root, View part) {
		shadowOf(Looper.getMainLooper()).idle();
		check(screen, root, part, false);
	}

	private void check(String screen, View root, View v, boolean scrolls) {
		if (v.getVisibility() != View.VISIBLE) return;
		boolean control = v.hasOnClickListeners() || (v instanceof TextView && ((TextView) v).getText().length() > 0);
		if (control) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			String name = screen + ": " + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "")
					+ (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "") + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight();
			if (v.getWidth() == 0 || v.getHeight() == 0) faults.add(name + " is 0 px");
			else if (!scrolls && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() || at[1] + v.getHeight() > root.getHeight())) faults.add(name + " is off the screen");
			else if (v.hasOnClickListeners() && v.isEnabled() && at[1] + v.getHeight() / 2 < root.getHeight() && !reaches(hit(root, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2), v)) faults.add(name + " is covered");
		}
		scrolls |= v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) check(screen, root, ((ViewGroup) v).getChildAt(i), scrolls);
	}

	/** The view that a touch at x,y reaches first: the topmost shown one there that takes touches. */
	private static View hit(View v, int x, int y) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
		if (v instanceof ViewGroup) for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
			View found = hit(((ViewGroup) v).getChildAt(i), x, y);
			if (found != null) return found;
		}
		return v.isClickable() || v.isLongClickable() ? v : null;
	}

	private static boolean reaches(View hit, View control) {
		for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == control) return true;
		return false;
	}
}
