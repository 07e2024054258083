/*
 * Starts the store from the launcher against the stub, lets it run, and prints what the main
 * screen, any dialog still showing, and the current tab show. It asserts nothing, so it only
 * reports. The system property "log" sends the app's log to standard output and, at the end, lists
 * every request the stub received. The property "settle.ms" sets how long the test lets the app
 * run after each step.
 */
package com.almero.app.appsplay;

import android.app.Activity;
import android.content.Intent;

import com.almero.app.appsplay.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The README's start command: the launcher activity through the real Application, against the store stub. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The log stream is set before the harness starts, so log lines from the start are
		// captured too.
		if (Boolean.getBoolean("log")) org.robolectric.shadows.ShadowLog.stream = System.out;
		stubs.store.StoreStub stub = AppHarness.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Long.getLong falls back to 8000 ms when the "settle.ms" property is absent or not a
		// number.
		AppHarness.settle(Long.getLong("settle.ms", 8000), null);
		System.out.println("=== The screen shows ===");
		for (String text : AppHarness.visibleTexts(main)) System.out.println("  " + text);
		// getLatestDialog can return a dialog that was already dismissed, so isShowing decides
		// whether it is printed.
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("=== A dialog shows ===");
			for (String text : AppHarness.visibleTexts(dialog.getWindow().getDecorView())) System.out.println("  " + text);
		}
		// Opening the current tab needs the TabHost, which MainActivity exposes; the cast gives
		// access to getTabHost.
		Activity tab = AppHarness.openCurrentTab(((MainActivity) main).getTabHost());
		AppHarness.settle(Long.getLong("settle.ms", 8000), null);
		System.out.println("=== Its current tab (" + tab.getClass().getSimpleName() + ") shows ===");
		for (String text : AppHarness.visibleTexts(tab)) System.out.println("  " + text);
		// The requests are printed last, so the list also holds those the tab made while it
		// settled.
		if (Boolean.getBoolean("log")) for (String r : stub.requests) System.out.println("stub: " + r);
	}
}
