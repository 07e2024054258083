/*
 * Robolectric tests that order content at the stub store, tap the detail page's bottom button and
 * run the app's download service by hand, then check the status broadcasts, the downloaded file,
 * the install session, the toasts and the font registration exchange. orderOpenAndTapInstall does
 * the shared setup. It orders the content, calls listen before opening the detail page so that no
 * broadcast is missed, taps the button, answers the mobile-data dialog if one is shown, waits for
 * DOWNLOAD_WAIT, and then starts DownloadService through runDownloadService. Each test then waits
 * with AppHarness.settle until the status it needs appears in the Download record the receiver
 * fills.
 */
package com.almero.app.appsplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.net.DownloadService;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.store.StoreStub;

/**
 * P9 queue and download, P11 the downloaded APK handed to the background installer: started from the
 * detail page's bottom button (C4) of a free app the member has ordered; U16 a free movie's resolution and storage choice;
 * P12 a font registered with the font agent; P13 the download notices (toasts).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadTest extends AppTest {

	@Test
	public void installButtonQueuesTheAppDownloadsItsFileToTheDownloadPathAndBroadcastsEachStatus() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		Download d = orderOpenAndTapInstall(stub, "C1004");
		// Only the first four recorded actions are compared below, so install statuses that arrive
		// after DOWNLOAD_VERIFY do not affect this test.
		AppHarness.settle(60000, () -> d.actions.contains(DownloadStatus.DOWNLOAD_VERIFY.toString()));

		// d.before is the stub's request count just before the tap, so only requests made by this
		// download are searched.
		DetailTest.assertParams(DetailTest.request(stub, d.before, "/appsplay/down/file"), "cid=C1004");
		assertEquals("queued, started, complete, verified: " + d.actions, List.of(DownloadStatus.DOWNLOAD_WAIT.toString(),
				DownloadStatus.DOWNLOAD_START.toString(), DownloadStatus.DOWNLOAD_COMPLETE.toString(), DownloadStatus.DOWNLOAD_VERIFY.toString()),
				d.actions.subList(0, 4));
		// The whole APK (the stub's, under the app's package) lay in the download folder as name-cid.apk when the download was announced verified.
		File file = new File(AppSettings.getInstance().getContentsDownloadPath(), "Space_Fighter-C1004.apk");
		// The length is the one the receiver read at DOWNLOAD_VERIFY, not the file's length now,
		// because the install step later deletes the file (see the installer test). A value of -1
		// means there were zero or several matching files; file.getPath() is only the failure
		// message.
		assertEquals(file.getPath(), new File("target/stub-apk/com.example.game.spacefighter.apk").length(), (long) d.fileLengthAtVerify.get(0));
	}

	@Test
	public void appDownloadOnAFullStorageEndsInAnErrorInsteadOfComplete() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		// The store is open; then the storage fills up: no block is left free for the APK.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 0, 0);
		Download d = orderOpenAndTapInstall(stub, "C1004");
		// The wait also ends on DOWNLOAD_COMPLETE, so a download that wrongly succeeds fails the
		// assertions quickly instead of running into the 60 s timeout.
		AppHarness.settle(60000, () -> d.actions.contains(DownloadStatus.DOWNLOAD_ERROR.toString())
				|| d.actions.contains(DownloadStatus.DOWNLOAD_COMPLETE.toString()));
		assertTrue("error: " + d.actions, d.actions.contains(DownloadStatus.DOWNLOAD_ERROR.toString()));
		assertFalse("complete: " + d.actions, d.actions.contains(DownloadStatus.DOWNLOAD_COMPLETE.toString()));
	}

	@Test
	public void downloadedApkIsHandedToTheBackgroundInstallerWhichInstallsItsPackageAndThenDropsTheFile() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		Download d = orderOpenAndTapInstall(stub, "C2001");
		// The wait stops on either install outcome, so a failed install shows up as a failed
		// assertion rather than a timeout.
		AppHarness.settle(60000, () -> d.actions.contains(DownloadStatus.INSTALL_START.toString())
				&& (d.actions.contains(DownloadStatus.INSTALL_COMPLETE.toString()) || d.actions.contains(DownloadStatus.INSTALL_ERROR.toString())));

		// indexOf returns -1 for a missing action, so this passes only if INSTALL_START was
		// recorded after DOWNLOAD_VERIFY.
		assertTrue(d.actions.toString(), d.actions.indexOf(DownloadStatus.INSTALL_START.toString()) > d.actions.indexOf(DownloadStatus.DOWNLOAD_VERIFY.toString()));
		assertTrue("installed: " + d.actions, d.actions.contains(DownloadStatus.INSTALL_COMPLETE.toString()));
		// The installer read the package name from the downloaded file and opened an install session for it.
		assertEquals("com.example.app.notes", d.installPackage.get(0));
		PackageInstaller installer = RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller();
		// Robolectric's PackageInstaller keeps the sessions the app created, so the session for
		// the downloaded package can be looked up by its package name.
		assertTrue("install session", installer.getAllSessions().stream().anyMatch(s -> "com.example.app.notes".equals(s.getAppPackageName())));
		// Once the installer has answered, the file is deleted.
		File file = new File(AppSettings.getInstance().getContentsDownloadPath(), "Pocket_Notes-C2001.apk");
		// The file may be removed after INSTALL_COMPLETE has been broadcast, so the test waits up
		// to 5 s for it to disappear.
		AppHarness.settle(5000, () -> !file.exists());
		assertFalse(file.getPath(), file.exists());
	}

	@Test
	public void anAuthenticationFailureForADownloadedAppIsToastedAsAFailedInstall() throws Exception {
		DetailTest.signInAndStart();
		DetailTest.openDetail("C2001");
		Application app = RuntimeEnvironment.getApplication();
		ContentItem item = new ContentItem();
		item.setContentId("C2001");
		item.setContentName("Pocket Notes");
		// setPackage makes the broadcast reach only this app's receivers, and the item travels
		// serialized under EXTRADATA the same way the app's own code would send it.
		app.sendBroadcast(new Intent("com.almero.app.appsplay.br_3thparty_auth_fail").setPackage(app.getPackageName())
				.putExtra("EXTRADATA", NetworkHelper.serialize(item)));
		// The receiver runs on the main looper, so the looper is idled before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The toast's text is the content name followed directly by the install-error string.
		assertEquals(List.of("Pocket Notes" + app.getString(R.string.msg_toast_install_error)), AppHarness.visibleTexts(ShadowToast.getLatestToast().getView()));
	}

	@Test
	public void freeMovieDownloadAsksResolutionAndStorageThenDownloadsTheChosenFile() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		Application app = RuntimeEnvironment.getApplication();
		// The movie is ordered directly here instead of through orderOpenAndTapInstall, because
		// the resolution dialog has to be answered before the download is queued.
		DetailTest.http(stub, "/appsplaypay/down_pay.sky?step=order&cid=C3002&mno=M1001&device_id=" + AppsPlayUtil.getDeviceId(), null);
		Download d = listen(app, "C3002");
		DetailViewActivity detail = DetailTest.openDetail("C3002");
		d.before = stub.requests.size();
		detail.findViewById(R.id.bottom_button).performClick();
		confirmMobileDownload();
		// The resolution and storage dialog: the user picks the high resolution, keeps the internal storage and taps OK.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		List<String> texts = AppHarness.visibleTexts(dialog.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(app.getString(R.string.vod_storage_internal)) && texts.contains(app.getString(R.string.vod_storage_external)));
		((ListView) dialog.findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.settle(5000, () -> d.actions.contains(DownloadStatus.DOWNLOAD_WAIT.toString()));
		// The service is run only once DOWNLOAD_WAIT shows that the dialog's OK has queued the
		// download.
		runDownloadService();
		AppHarness.settle(60000, () -> d.actions.contains(DownloadStatus.DOWNLOAD_VERIFY.toString()));

		DetailTest.assertParams(DetailTest.request(stub, d.before, "/appsplay/down/file"), "cid=C3002", "vod_size=L");
		// Internal storage means the external storage directory plus "/appsplay/", and the movie
		// file is named title-cid-resolution.mp4.
		String internal = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/appsplay/";
		assertEquals(internal, AppSettings.getInstance().getContentsVodDownloadPath());
		assertTrue("movie file downloaded", new File(internal, "Lost_Letters-C3002-L.mp4").length() > 0);
	}

	@Test
	public void anInstalledFontIsHandedToTheFontAgentWhoseAnswerTurnsTheButtonIntoFontSettings() throws Exception {
		// The property is overridden before signInAndStart runs (it is called inside the next
		// line's arguments), so it is already set when the store starts.
		ShadowSystemProperties.override("persist.sys.supportdloadfont", "1");
		Download d = orderOpenAndTapInstall(DetailTest.signInAndStart(), "C6001");
		Application app = RuntimeEnvironment.getApplication();
		AppHarness.settle(60000, () -> d.actions.contains(DownloadStatus.THEME_REGIST_START.toString()));
		// This searches every broadcast the application has sent and takes the first font
		// registration request.
		Intent request = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "android.intent.action.ALMERO_FONT_REGIST_REQUEST".equals(i.getAction())).findFirst().orElse(null);
		// The request must name the same package that the INSTALL_START broadcast carried in its
		// PACKAGE extra.
		assertEquals(d.actions.toString(), d.installPackage.get(0), request.getStringExtra("package_name"));
		// The font agent answers that it registered the font.
		app.sendBroadcast(new Intent("android.intent.action.ALMERO_FONT_REGIST_RESPONSE")
				.putExtra("package_name", request.getStringExtra("package_name")).putExtra("result", 1));
		// The label is a TextView nested inside the bottom button view.
		TextView button = d.detail.findViewById(R.id.bottom_button).findViewById(R.id.bottom_button_text);
		AppHarness.settle(5000, () -> d.detail.getString(R.string.go_font_setting).equals(button.getText().toString()));
		assertEquals(d.detail.getString(R.string.go_font_setting), button.getText().toString());
	}

	// ------------------------------------------------------------------ helpers

	/** What the app broadcast about one content id. */
	static final class Download {
		/**
		 * The stub's request count just before the bottom button is tapped; d.detail is set only
		 * by orderOpenAndTapInstall.
		 */
		int before;
		DetailViewActivity detail;
		/**
		 * Synchronized lists, because the receiver adds to them while the settle predicates and
		 * assertions read them.
		 */
		final List<String> actions = Collections.synchronizedList(new ArrayList<String>());
		/**
		 * One entry for each DOWNLOAD_VERIFY: the length of the single matching APK, or -1.
		 */
		final List<Long> fileLengthAtVerify = Collections.synchronizedList(new ArrayList<Long>());
		/**
		 * The PACKAGE extra of each INSTALL_START broadcast.
		 */
		final List<String> installPackage = Collections.synchronizedList(new ArrayList<String>());
	}

	/**
	 * Orders the free app through the store's pay page, opens its detail (the button now says Install), taps it,
	 * answers the mobile-data question and runs the download service the app started.
	 */
	static Download orderOpenAndTapInstall(StoreStub stub, String cid) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Ordering first is what makes the button read Install, which the assertion below checks.
		DetailTest.http(stub, "/appsplaypay/down_pay.sky?step=order&cid=" + cid + "&mno=M1001&device_id=" + AppsPlayUtil.getDeviceId(), null);
		Download d = listen(app, cid);
		DetailViewActivity detail = d.detail = DetailTest.openDetail(cid);
		View button = detail.findViewById(R.id.bottom_button);
		assertEquals(detail.getString(R.string.common_install), ((TextView) button.findViewById(R.id.bottom_button_text)).getText().toString());
		// The count is taken after the detail page has loaded, so the page's own requests are
		// excluded.
		d.before = stub.requests.size();
		button.performClick();
		confirmMobileDownload();
		AppHarness.settle(5000, () -> d.actions.contains(DownloadStatus.DOWNLOAD_WAIT.toString()));
		assertTrue("queued: " + d.actions, d.actions.contains(DownloadStatus.DOWNLOAD_WAIT.toString()));
		// Robolectric only records startService calls, so the service has to be run by hand after
		// the download is queued.
		runDownloadService();
		return d;
	}

	/** Records the download and install status broadcasts the app sends for the content id. */
	static Download listen(Context app, String cid) {
		Download d = new Download();
		IntentFilter filter = new IntentFilter();
		// Every DownloadStatus value is registered as an action, so all status broadcasts reach
		// the one receiver.
		for (DownloadStatus s : DownloadStatus.values()) filter.addAction(s.toString());
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts for other content ids, or with no CID extra, are ignored.
				if (!cid.equals(intent.getStringExtra("CID"))) return;
				d.actions.add(intent.getAction());
				if (DownloadStatus.DOWNLOAD_VERIFY.toString().equals(intent.getAction())) {
					File dir = new File(AppSettings.getInstance().getContentsDownloadPath());
					// For C1004 this matches "Space_Fighter-C1004.apk": any file name ending in
					// "-cid.apk".
					File[] files = dir.listFiles((f, name) -> name.endsWith("-" + cid + ".apk"));
					d.fileLengthAtVerify.add(files != null && files.length == 1 ? files[0].length() : -1L);
				}
				if (DownloadStatus.INSTALL_START.toString().equals(intent.getAction())) d.installPackage.add(intent.getStringExtra("PACKAGE"));
			}
		}, filter);
		return d;
	}

	/** On mobile data the app asks before an app download: Yes. */
	static void confirmMobileDownload() {
		// The looper is idled first so that a dialog posted by the click is actually showing.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog is answered only when the latest one is the mobile-data question; otherwise
		// nothing happens, so callers can always call this method.
		if (d instanceof AlertDialog && d.isShowing()
				&& AppHarness.visibleTexts(d.getWindow().getDecorView()).contains(d.getContext().getString(R.string.mobile_network_download_msg))) {
			((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The looper is idled again so the work triggered by the Yes click runs before the
			// caller continues.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the download service the way the system does once the app has started it. */
	static void runDownloadService() {
		Intent started;
		boolean ran = false;
		// This drains every started-service intent. Only the first one aimed at DownloadService is
		// built, created and given startCommand with flags 0 and start id 1; later ones are
		// discarded.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (started.getComponent() != null && started.getComponent().getClassName().equals(DownloadService.class.getName()) && !ran) {
				Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
				ran = true;
			}
		}
		assertTrue("the app started the download service", ran);
	}
}
