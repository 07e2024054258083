package com.almero.app.appsplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.almero.app.appsplay.network.net.DownloadService;
import com.almero.app.appsplay.network.net.UploadService;
import com.almero.app.appsplay.ui.activity.BaseActivity;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;

import stubs.account.AccountApp;
import stubs.store.StoreStub;

/** Starts the store stub and points the app's development servers at it, the way the app selects them. */
final class AppHarness {

	static StoreStub start() throws Exception {
		StoreStub stub = StoreStub.shared();
		System.setProperty("appsplay.devServer", stub.address());
		System.setProperty("appsplay.forceHttp", "true");
		System.setProperty("appsplay.socialHost", "localhost:" + stub.port());
		System.setProperty("appsplay.streamingHost", stub.address());
		System.setProperty("appsplay.facebookOAuthUrl", "http://localhost:" + stub.port() + "/dialog/oauth");
		com.almero.app.appsplay.facebook.FacebookSession.oauthUrl = System.getProperty("appsplay.facebookOAuthUrl");
		AppConfig.forceHttp = true;
		ServerConfig.devServer = stub.address();
		// A device with mounted external storage and room on it (the app closes itself with 10 MiB or less).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File external = Environment.getExternalStorageDirectory();
		ShadowStatFs.registerStats(external, 1 << 20, 1 << 19, 1 << 19);
		// The app reads its server set from this marker in its files directory (AppsPlayApplication.onCreate), which
		// Robolectric keeps under its temporary directory as "<package>-dataDir"/files; the app is not created yet.
		File files = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.almero.app.appsplay-dataDir").resolve("files").toFile();
		files.mkdirs();
		new File(files, "xptmxm12tjqjdyddlqslek").createNewFile();
		// Each test stands for a new start of the app's process: the account singleton (it keeps the AccountManager
		// of the application it was made in) and the once-per-process member check start over, signed out.
		SkyAccountManager.instance = null;
		BaseActivity.memberGradeChecked = false;
		AccountApp.signOut();
		return stub;
	}

	/**
	 * The test's process ends: its worker threads (requests, downloads, uploads and their schedulers) stop before
	 * Robolectric resets the main looper, so nothing they post reaches the next test, and the services forget them.
	 */
	static void endProcess() throws Exception {
		for (Thread old : Thread.getAllStackTraces().keySet()) {
			if (!old.getClass().getName().startsWith("com.almero.app.appsplay.")) continue;
			for (Field f : old.getClass().getDeclaredFields()) {
				if (f.getName().equals("running")) {
					f.setAccessible(true);
					f.set(old, false);
				}
			}
			old.interrupt();
			old.join(5000);
		}
		for (Class<?> service : new Class<?>[] { DownloadService.class, UploadService.class }) {
			Field worker = service.getDeclaredField("worker"), tasks = service.getDeclaredField("tasks");
			worker.setAccessible(true);
			tasks.setAccessible(true);
			worker.set(null, null);
			((Map<?, ?>) tasks.get(null)).clear();
		}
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

	/**
	 * Robolectric's TabHost keeps each tab's content Intent instead of starting it; this starts the
	 * current tab's activity the way the TabHost would.
	 */
	static Activity openCurrentTab(TabHost tabHost) {
		TabHost.TabSpec current = ((ShadowTabHost) Shadow.extract(tabHost)).getCurrentTabSpec();
		Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(current)).getContentAsIntent();
		return Robolectric.buildActivity(activityClass(content), content).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts that the activity's window shows. */
	static List<String> visibleTexts(Activity activity) {
		return visibleTexts(activity.getWindow().getDecorView());
	}

	static List<String> visibleTexts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}
}
