/*
 * Starts the store, or sends broadcasts to the app, against the store stub, then asserts on the
 * stub's request log. Each test first notes the log's size and then inspects only the calls made
 * after that index, so requests from earlier starts do not count. Helpers find showing dialogs
 * through ShadowDialog. They run DownloadService by hand from the intent the app recorded as
 * started. They also swap the telephony manager that AppsPlayUtil keeps, so the app reports a
 * fresh device id. Tests that change the stub or that field undo the change in a finally block, so
 * a failing assert still restores it.
 */
package com.almero.app.appsplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.ui.activity.OptionUpdateAppsPlayActivity;
import com.almero.app.appsplay.network.net.DownloadService;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTabHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.store.StoreStub;

/**
 * S7 member check and terms agreement, S2 self-update, S3 companion packages, S14 Wi-Fi auto-update,
 * S15 setup-wizard agreement bridge: what the app does on its start and on the broadcasts it takes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartJobsTest extends AppTest {

	/**
	 * Shared by every start in this class; startStore hands it to Robolectric as the launching
	 * intent.
	 */
	private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	// ------------------------------------------------------------------ S7: member check and terms agreement

	@Test
	public void firstStartAsksForTheTermsAndAgreeingSendsTheApprovalSoItDoesNotComeBack() throws Exception {
		StoreStub stub = AppHarness.start();
		// The nanoTime suffix gives each run an id the stub has no agreement for yet. The previous
		// telephony manager is kept so that finally can restore it.
		Object previous = useNewDevice("S7AGREE" + System.nanoTime());
		try {
			// Read after the swap, so this is the fresh id that the approval request must carry.
			String device = AppsPlayUtil.getDeviceId();
			int before = stub.requests.size();
			MainActivity main = startStore();
			Dialog agree = awaitAgreementDialog();
			// The call log doubles as the failure message, so a failing run shows which requests
			// were made.
			assertTrue(DetailTest.calls(stub, before), DetailTest.calls(stub, before).contains("/appsplay/member/NotBuyerCheck {"));
			assertTrue(DetailTest.calls(stub, before).contains("/appsplay/member/getApprovalRequiredProvisions {"));
			List<String> texts = AppHarness.visibleTexts(agree.getWindow().getDecorView());
			assertTrue(texts.toString(), texts.contains("Terms of use") && texts.contains("Personal information terms"));
			assertTrue(texts.toString(), DetailMoreTest.viewIdTexts(agree.getWindow().getDecorView()).isEmpty());

			// OK with nothing ticked sends nothing and keeps the dialog.
			int beforeOk = stub.requests.size();
			agree.findViewById(R.id.agree_push_ok).performClick();
			AppHarness.settle(500, null);
			assertTrue(agree.isShowing());
			// Any other dialog the empty OK may have opened is dismissed, so it cannot cover the
			// agreement dialog for the next clicks.
			ShadowDialog.getShownDialogs().stream().filter(d -> d != agree && d.isShowing()).forEach(Dialog::dismiss);

			// A single click on tot_agree_push_check is enough for the approval to list both
			// AP_PV01 and AP_PV10, as the assertion below requires.
			agree.findViewById(R.id.tot_agree_push_check).performClick();
			agree.findViewById(R.id.agree_push_ok).performClick();
			// The condition counts from beforeOk, so only an approval sent after the ticked OK can
			// end the wait.
			AppHarness.settle(10000, () -> DetailTest.calls(stub, beforeOk).contains("/appsplay/member/updateMemberProvisionApproval {"));
			assertFalse("dialog closed", agree.isShowing());
			String approval = DetailTest.request(stub, beforeOk, "/appsplay/member/updateMemberProvisionApproval");
			// The approval must name both provisions and the device id read above. That id is what
			// lets the stub recognise this device on the next start.
			assertTrue(approval, approval.contains("AP_PV01") && approval.contains("AP_PV10") && approval.contains(device));
			assertFalse(main.isFinishing());

			// The next start of the app: the store knows the agreement (a non-member who agreed), no dialog.
			AppHarness.start();
			// A new index for the second start, so the first start's approval request cannot make
			// the last assertion fail.
			int again = stub.requests.size();
			startStore();
			// Waits until both the provisions check and the category request of the second start
			// have been made.
			AppHarness.settle(15000, () -> DetailTest.calls(stub, again).contains("/appsplay/member/getApprovalRequiredProvisions {")
					&& DetailTest.calls(stub, again).contains("/appsplay/category/main"));
			// An extra 1500 ms lets a dialog that the provisions answer would open appear before
			// its absence is asserted.
			AppHarness.settle(1500, null);
			assertTrue(DetailTest.calls(stub, again), DetailTest.calls(stub, again).contains("/appsplay/member/getApprovalRequiredProvisions {"));
			assertNull("no agreement dialog on the next start", agreementDialog());
			assertFalse(DetailTest.calls(stub, again).contains("/appsplay/member/updateMemberProvisionApproval"));
		} finally {
			// Puts the earlier telephony manager back, even when an assert failed, so later tests
			// read the usual device id.
			restoreDevice(previous);
		}
	}

	@Test
	public void notTodayClosesTheTermsDialogWithoutAnApprovalAndTheStoreOpens() throws Exception {
		StoreStub stub = AppHarness.start();
		Object previous = useNewDevice("S7SKIP" + System.nanoTime());
		try {
			int before = stub.requests.size();
			MainActivity main = startStore();
			Dialog agree = awaitAgreementDialog();
			// "Not today" is the cancel button.
			agree.findViewById(R.id.agree_push_cancel).performClick();
			// The store counts as open once its Recommend tab spec exists; the wait ends as soon
			// as it does.
			AppHarness.settle(15000, () -> ((ShadowTabHost) Shadow.extract(main.getTabHost())).getSpecByTag("Recommend") != null);
			assertFalse(agree.isShowing());
			assertNotNull("the store opens", ((ShadowTabHost) Shadow.extract(main.getTabHost())).getSpecByTag("Recommend"));
			// Counted from before the start, so no approval at any point in this run is allowed.
			assertFalse(DetailTest.calls(stub, before).contains("/appsplay/member/updateMemberProvisionApproval"));
			assertFalse(main.isFinishing());
		} finally {
			restoreDevice(previous);
		}
	}

	// ------------------------------------------------------------------ S2: self-update

	@Test
	public void newStoreVersionIsOfferedAndYesOpensTheUpdateScreenWhichDownloadsIt() throws Exception {
		StoreStub stub = AppHarness.start();
		Application app = RuntimeEnvironment.getApplication();
		// One above the installed code, so the stub has a newer store version to offer.
		int newCode = AppsPlayUtil.getAppVersionCode() + 1;
		// The last argument is false here and true in the forced test, so this publishes an
		// optional update.
		stub.publishVersion(app.getPackageName(), newCode, "9.1", false);
		try {
			int before = stub.requests.size();
			MainActivity main = startStore();
			AlertDialog offer = awaitDialogShowing(main.getString(R.string.main_noti_update_text01, "9.1"));
			// The version check must report the installed code, newCode - 1, for the store's own
			// package.
			assertTrue(DetailTest.calls(stub, before).contains("curr_version=" + (newCode - 1) + ", package_name=" + app.getPackageName() + "}"));
			// Empties the record of started screens, so getNextStartedActivity below returns only
			// the one the Yes button starts.
			drainStarted();
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs the work the click posted to the main looper, including the activity start.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			assertNotNull(next);
			assertEquals(OptionUpdateAppsPlayActivity.class.getName(), next.getComponent().getClassName());
			assertFalse("optional update: the store stays open", main.isFinishing());

			// Robolectric only records the start, so the update screen is built here from the
			// recorded intent.
			OptionUpdateAppsPlayActivity update = Robolectric.buildActivity(OptionUpdateAppsPlayActivity.class, next).setup().get();
			List<String> texts = AppHarness.visibleTexts(update);
			assertTrue(texts.toString(), texts.contains(update.getString(R.string.versionactivity_latest_version_text, "9.1")));
			assertTrue(texts.toString(), texts.contains("Version 9.1"));
			int beforeDownload = stub.requests.size();
			update.findViewById(R.id.update_btn).performClick();
			// The update button starts the download service, and this runs it.
			runDownloadService();
			// For example, if the installed code is 4, then newCode is 5 and this is
			// "down_code=<package>:5,".
			String downCode = "down_code=" + app.getPackageName() + ":" + newCode + ",";
			AppHarness.settle(30000, () -> DetailTest.calls(stub, beforeDownload).contains(downCode));
			assertTrue(DetailTest.calls(stub, beforeDownload), DetailTest.calls(stub, beforeDownload).contains("/appsplay/down/updateapk {" + downCode));
		} finally {
			// Publishes code 0 again even when an assert failed, so the update offer does not
			// carry over into later tests.
			stub.publishVersion(app.getPackageName(), 0, "0", false);
		}
	}

	@Test
	public void forcedStoreUpdateOffersOnlyOkWhichOpensTheUpdateScreenAndClosesTheStore() throws Exception {
		StoreStub stub = AppHarness.start();
		Application app = RuntimeEnvironment.getApplication();
		stub.publishVersion(app.getPackageName(), AppsPlayUtil.getAppVersionCode() + 1, "9.2", true);
		try {
			MainActivity main = startStore();
			AlertDialog offer = awaitDialogShowing(main.getString(R.string.main_noti_update_text02, "9.2"));
			// A forced offer either has no No button or hides it.
			assertTrue("no No button", offer.getButton(AlertDialog.BUTTON_NEGATIVE) == null || offer.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
			drainStarted();
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			assertEquals(OptionUpdateAppsPlayActivity.class.getName(), next.getComponent().getClassName());
			// Unlike the optional update, OK here also finishes the main screen.
			assertTrue("forced update closes the store", main.isFinishing());
		} finally {
			stub.publishVersion(app.getPackageName(), 0, "0", false);
		}
	}

	// ------------------------------------------------------------------ S3: companion packages

	@Test
	public void missingPushAgentIsCheckedAndItsApkDownloaded() throws Exception {
		StoreStub stub = AppHarness.start();
		int before = stub.requests.size();
		startStore();
		// Waits until the store's own version check appears in the log.
		AppHarness.settle(15000, () -> DetailTest.calls(stub, before).contains("package_name=com.almero.app.appsplay}"));
		// The system runs the download service the app started for the offered APK.
		runDownloadService();
		// One download at a time, the service looking for the next every 5 s.
		AppHarness.settle(40000, () -> DetailTest.calls(stub, before).contains("{down_code=com.almero.app.c2dm:1,")
				&& DetailTest.calls(stub, before).contains("{down_code=com.almero.app.serviceid:1,"));
		// curr_version=0 is what the app reports for a package that is not installed.
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/apps/versionChk"), "curr_version=0", "package_name=com.almero.app.c2dm");
		String calls = DetailTest.calls(stub, before);
		// The push agent and then the account app: each missing one is checked and its APK fetched.
		assertTrue(calls, calls.contains("curr_version=0, package_name=com.almero.app.serviceid}"));
		assertTrue(calls, calls.contains("/appsplay/down/updateapk {down_code=com.almero.app.c2dm:1,"));
		assertTrue(calls, calls.contains("/appsplay/down/updateapk {down_code=com.almero.app.serviceid:1,"));
	}

	// ------------------------------------------------------------------ S14: Wi-Fi auto-update

	@Test
	public void wifiOnAsksForTheUpdatePeriodAndTheUpdateListAndTheBroadcastAsksForTheListAgain() throws Exception {
		StoreStub stub = AppHarness.start();
		ShadowBuild.setModel("IM-A910S"); // a high-level model: the app updates its apps over Wi-Fi
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports a connected Wi-Fi network, so the app's connectivity checks see Wi-Fi.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		// Two apps are installed at version code 2, so the update list has installed versions to
		// compare against.
		install(app, "com.example.vega.memo", 2);
		install(app, "com.example.vega.clock", 2);
		MainActivity main = startStore();
		// The store is opened fully before auto-update of downloaded apps is switched on.
		AppHarness.settle(15000, () -> ((ShadowTabHost) Shadow.extract(main.getTabHost())).getSpecByTag("Recommend") != null);
		AppSettings.getInstance().setAutoUpdateDownloadedApps(true);

		int before = stub.requests.size();
		// The broadcast that the system sends when Wi-Fi is switched on.
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		// Advances the main looper clock by 10 s, so work the receiver posted with a delay runs.
		shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
		AppHarness.settle(10000, () -> DetailTest.calls(stub, before).contains("/appsplay/contents/getContentsUpdateList"));
		assertTrue(DetailTest.calls(stub, before), DetailTest.calls(stub, before).contains("/appsplay/contents/getVAUpdateTerm"));
		// The update list is requested with rows=9999.
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/contents/getContentsUpdateList"), "rows=9999");
		// The installed Vega Memo (version 2) is behind the store's version 3: with auto-update on, it is downloaded.
		runDownloadService();
		AppHarness.settle(30000, () -> DetailTest.calls(stub, before).contains("/appsplay/down/fileAutoDown {"));
		String auto = DetailTest.request(stub, before, "/appsplay/down/fileAutoDown");
		DetailTest.assertParams(auto, "cid=C8001");
		assertTrue(auto, auto.contains("device_id=" + AppsPlayUtil.getDeviceId()));
		// No request may name cid C8002.
		assertFalse("up to date or not installed apps are not downloaded", DetailTest.calls(stub, before).contains("cid=C8002"));

		// A new index, so only a list request caused by the custom broadcast below can end the
		// wait.
		int again = stub.requests.size();
		app.sendBroadcast(new Intent("com.almero.app.appsplay.REQUEST_UPDATE_LIST"));
		AppHarness.settle(10000, () -> DetailTest.calls(stub, again).contains("/appsplay/contents/getContentsUpdateList"));
		DetailTest.assertParams(DetailTest.request(stub, again, "/appsplay/contents/getContentsUpdateList"), "rows=9999");
	}

	// ------------------------------------------------------------------ S15: setup-wizard bridge

	@Test
	public void setupWizardAgreementRequestIsAnsweredWithTheTermsTexts() throws Exception {
		StoreStub stub = AppHarness.start();
		Application app = RuntimeEnvironment.getApplication();
		List<Intent> answers = new ArrayList<Intent>();
		// Registered before the request is sent, so neither answer is missed.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				answers.add(intent);
			}
		}, new IntentFilter("appsplay.intent.info.SETUPWIZARD_AGREEMENT_RESPONSE"));
		int before = stub.requests.size();
		// setPackage limits the request to this app's receivers.
		app.sendBroadcast(new Intent("appsplay.intent.info.SETUPWIZARD_AGREEMENT_REQUEST").setPackage(app.getPackageName()));
		// The wait ends once two answers have arrived, but the limit still applies if fewer come.
		AppHarness.settle(10000, () -> answers.size() >= 2);
		assertTrue(DetailTest.calls(stub, before), DetailTest.calls(stub, before).contains("/appsplay/member/getMaxProvisions"));
		// Exactly two answers, one for each provision named in the checks below.
		assertEquals(2, answers.size());
		List<String> gubuns = new ArrayList<String>();
		for (Intent a : answers) {
			String gubun = a.getStringExtra("gubuns");
			gubuns.add(gubun);
			String text = a.getStringExtra("agreements");
			assertTrue(gubun + ": " + text, text.contains("(version 1): the terms that apply to the use of the store."));
		}
		assertTrue(gubuns.toString(), gubuns.contains("AP_PV01") && gubuns.contains("AP_PV10"));
		// The message shows the first answer's text; at least one answer must start with the
		// terms-of-use title.
		assertTrue(answers.get(0).getStringExtra("agreements") + "", answers.stream().anyMatch(a -> a.getStringExtra("agreements").startsWith("Terms of use")));
	}

	// ------------------------------------------------------------------ helpers

	private static MainActivity startStore() {
		// setup drives the activity through create, start and resume, so the start jobs begin
		// before this returns.
		return Robolectric.buildActivity(MainActivity.class, LAUNCH).setup().get();
	}

	/** The terms agreement dialog of a non-member (its "Not today" and "Agree" buttons). */
	private static Dialog agreementDialog() {
		// The agreement dialog is recognised by its agree_push_ok view; the first showing match is
		// returned, and null if there is none.
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.agree_push_ok) != null) return d;
		return null;
	}

	/**
	 * Fails the test if no agreement dialog shows within the 15000 ms given to settle.
	 */
	private static Dialog awaitAgreementDialog() throws InterruptedException {
		AppHarness.settle(15000, () -> agreementDialog() != null);
		Dialog d = agreementDialog();
		assertNotNull("terms agreement dialog", d);
		return d;
	}

	private static AlertDialog awaitDialogShowing(String text) throws InterruptedException {
		AppHarness.settle(15000, () -> dialogShowing(text) != null);
		AlertDialog d = dialogShowing(text);
		assertNotNull("dialog showing " + text, d);
		return d;
	}

	/**
	 * Matches only a showing AlertDialog with a visible text exactly equal to the given one;
	 * returns null when none matches.
	 */
	private static AlertDialog dialogShowing(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing() && AppHarness.visibleTexts(d.getWindow().getDecorView()).contains(text)) return (AlertDialog) d;
		return null;
	}

	/** Runs the download service the way the system does once the app has started it. */
	private static void runDownloadService() {
		// Drains every recorded started-service intent and runs only the first that targets
		// DownloadService. Later intents are dropped, so each call needs a new start by the app.
		Intent started;
		boolean ran = false;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (started.getComponent() != null && started.getComponent().getClassName().equals(DownloadService.class.getName()) && !ran) {
				// Runs onCreate, then onStartCommand with flags 0 and start id 1, as the system
				// would for a first start.
				Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
				ran = true;
			}
		}
		// Fails when the app did not start DownloadService since the last drain.
		assertTrue("the app started the download service", ran);
	}

	/**
	 * Registers the package with the given version code in the shadow package manager, so the app
	 * finds it installed.
	 */
	private static void install(Context app, String packageName, int versionCode) {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		// The package carries an ApplicationInfo with the same package name, so code that reads
		// applicationInfo gets one that is not null.
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * The loop ends once the record of started activities is empty.
	 */
	private static void drainStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// drop screens started before this step
		}
	}

	/**
	 * A device the store has not seen: the app reads the device id (IMEI) from the telephony manager
	 * it keeps; returns the one it kept before, for restoreDevice.
	 */
	private static Object useNewDevice(String imei) throws Exception {
		// Reflection is used because the field is private and static; its old value may be null if
		// the app had not set it yet.
		Field f = AppsPlayUtil.class.getDeclaredField("sTelephonyManager");
		f.setAccessible(true);
		Object previous = f.get(null);
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// This sets the id on the application's shared telephony service, which then keeps this id
		// for the rest of the test.
		shadowOf(tm).setDeviceId(imei);
		f.set(null, tm);
		return previous;
	}

	/**
	 * Only the field is reset; the shared telephony service keeps the id that useNewDevice set.
	 */
	private static void restoreDevice(Object previous) throws Exception {
		Field f = AppsPlayUtil.class.getDeclaredField("sTelephonyManager");
		f.setAccessible(true);
		f.set(null, previous);
	}
}
