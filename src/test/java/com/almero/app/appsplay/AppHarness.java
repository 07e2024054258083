package com.almero.app.appsplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.store.StoreStub;

/** Starts the store stub and points the app's development servers at it, the way the app selects them. */
final class AppHarness {

	static StoreStub start() throws Exception {
		StoreStub stub = StoreStub.shared();
		System.setProperty("appsplay.devServer", stub.address());
		ServerConfig.devServer = stub.address();
		// The app reads its server set from this marker on external storage (AppsPlayApplication.onCreate).
		new File(Environment.getExternalStorageDirectory(), "xptmxm12tjqjdyddlqslek").createNewFile();
		return stub;
	}

	/** Runs the main looper while the app's worker threads answer, until done() or the time is up. */
	static void settle(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done != null && done.getAsBoolean()) return;
			Thread.sleep(40);
		}
	}

	/** The texts that the activity's window shows. */
	static List<String> visibleTexts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}
}
