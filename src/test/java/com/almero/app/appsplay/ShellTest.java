/*
 * Robolectric tests for the app's shell: deep links and shortcut entry types routed through
 * RedirectActivity, the terms screen, the options menu, the package-info and theme-agent
 * broadcasts, and installed-apps sync. Most tests start the store stub through AppHarness, note
 * the count of recorded requests, trigger a screen or a broadcast, and then check which screen was
 * started or what the stub received after that count. drainStarted empties the application's queue
 * of started activities before a step, so getNextStartedActivity returns the screen that this step
 * started. synced and called match the strings that DetailTest.since returns for the requests
 * after a given index.
 */
package com.almero.app.appsplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.TabHost;
import android.widget.Toast;

import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.DeveloperPageActivity;
import com.almero.app.appsplay.ui.activity.EventWebActivity;
import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.ui.activity.OptionMyPageActivity;
import com.almero.app.appsplay.ui.activity.OptionMyPageTncActivity;
import com.almero.app.appsplay.ui.activity.OptionPresentActivity;
import com.almero.app.appsplay.ui.activity.OptionSettingActivity;
import com.almero.app.appsplay.ui.activity.OptionWishListActivity;
import com.almero.app.appsplay.ui.activity.RedirectActivity;
import com.almero.app.appsplay.ui.activity.SearchInputActivity;
import com.almero.app.appsplay.sync.PackageSyncService;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.store.StoreStub;

/** S6 deep links and shortcuts, S11 terms, S12 options menu, S16 package info, S17 theme-agent results. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShellTest extends AppTest {

	// ------------------------------------------------------------------ S6: deep links and shortcuts

	@Test
	public void deepLinksOpenDetailSellerSearchEventAndMain() throws Exception {
		StoreStub stub = AppHarness.start();
		Application app = RuntimeEnvironment.getApplication();
		// The package manager resolves the appsplaylink scheme to RedirectActivity through the
		// manifest's filter, the same path another app's link takes.
		ResolveInfo target = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("appsplaylink://detail?cid=C1001")), 0);
		assertEquals(RedirectActivity.class.getName(), target.activityInfo.name);

		// Each link's query value reaches the started screen as an extra under that screen's own
		// key, for example cid=C1001 as CONTENT_ID.
		Intent detail = followLink("appsplaylink://detail?cid=C1001");
		assertEquals(DetailViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("C1001", detail.getStringExtra("CONTENT_ID"));

		Intent seller = followLink("appsplaylink://seller?mno=S01");
		assertEquals(DeveloperPageActivity.class.getName(), seller.getComponent().getClassName());
		assertEquals("S01", seller.getStringExtra("CONTENT_SELLER_MNO"));

		Intent search = followLink("appsplaylink://search?keyword=puzzle");
		assertEquals(SearchInputActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("puzzle", search.getStringExtra("POPULAR_TEXT"));

		// The url value is itself an http URL on the stub's address and must arrive whole.
		Intent event = followLink("appsplaylink://event?url=http://" + stub.address() + "/event/e1.html");
		assertEquals(EventWebActivity.class.getName(), event.getComponent().getClassName());
		assertEquals("http://" + stub.address() + "/event/e1.html", event.getStringExtra("EVENT_WEBVIEW_URL"));

		Intent main = followLink("appsplaylink://main");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The default of -1 tells an absent extra apart from entry type 0.
		assertEquals(0, main.getIntExtra("ENTRY_TYPE", -1));

		// An http forwarding link with cmd=DETAIL also reaches the detail screen, taking its
		// content id from the cid parameter.
		Intent forwarded = followLink("http://store.forwarder.example/apps/apps_forwarding.sky?cmd=DETAIL&cid=C1002");
		assertEquals(DetailViewActivity.class.getName(), forwarded.getComponent().getClassName());
		assertEquals("C1002", forwarded.getStringExtra("CONTENT_ID"));

		// The detail link's screen asks the store for that content.
		int before = stub.requests.size();
		// The detail screen is built from the intent that the link produced, so the content it
		// asks for comes only from CONTENT_ID.
		Robolectric.buildActivity(DetailViewActivity.class, detail).setup();
		AppHarness.settle(15000, () -> called(stub, before, "/appsplay/contents/detail", "cid=C1001"));
		// Repeats the waited-for check so that a failure prints every call made since the count.
		assertTrue(calls(stub, before), called(stub, before, "/appsplay/contents/detail", "cid=C1001"));
	}

	@Test
	public void linkValuesKeepTheirOwnEqualsSignsAndAreDecoded() throws Exception {
		StoreStub stub = AppHarness.start();
		// The value after url= holds its own ? and =, and everything after the first = must be
		// kept.
		Intent event = followLink("appsplaylink://event?url=http://" + stub.address() + "/event/e1.html?eid=7");
		assertEquals("http://" + stub.address() + "/event/e1.html?eid=7", event.getStringExtra("EVENT_WEBVIEW_URL"));

		// %20 in the keyword must reach the search screen decoded as a space.
		Intent search = followLink("appsplaylink://search?keyword=lost%20letters");
		assertEquals("lost letters", search.getStringExtra("POPULAR_TEXT"));
	}

	@Test
	public void shortcutEntryTypesOpenTheCategoryTabAndTheirCategory() throws Exception {
		AppHarness.start();
		Application app = RuntimeEnvironment.getApplication();
		drainStarted();
		// Entry type 10 given to RedirectActivity is passed on unchanged to MainActivity; the
		// default of 0 would show that it was dropped.
		Intent toCategoryTab = new Intent(app, RedirectActivity.class).putExtra("ENTRY_TYPE", 10);
		Robolectric.buildActivity(RedirectActivity.class, toCategoryTab).setup();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(10, next.getIntExtra("ENTRY_TYPE", 0));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TabHost tabHost = main.getTabHost();
		ShadowTabHost tabs = Shadow.extract(tabHost);
		// Waits until the Category tab exists, and then that tab must be the current one.
		AppHarness.settle(15000, () -> tabs.getSpecByTag("Category") != null);
		assertEquals("Category", tabs.getCurrentTabSpec().getTag());

		// With the store open, shortcut 1 opens its category (50000000) at once.
		drainStarted();
		// A fresh RedirectActivity with entry type 1, started while MainActivity is already set
		// up.
		Robolectric.buildActivity(RedirectActivity.class, new Intent(app, RedirectActivity.class).putExtra("ENTRY_TYPE", 1)).setup();
		Intent category = shadowOf(app).getNextStartedActivity();
		assertNotNull(category);
		// Only a class name containing .Category is required, not one exact screen class.
		assertTrue(category.getComponent().getClassName(), category.getComponent().getClassName().contains(".Category"));
		assertEquals("50000000", category.getStringExtra("CATEGORY_NID"));
	}

	// ------------------------------------------------------------------ S11: read the terms

	@Test
	public void myPageTermsRowOpensTheTermsTextsAndCloses() throws Exception {
		StoreStub stub = AppHarness.start();
		Application app = RuntimeEnvironment.getApplication();
		int before = stub.requests.size();
		OptionMyPageActivity myPage = Robolectric.buildActivity(OptionMyPageActivity.class, new Intent(app, OptionMyPageActivity.class)).setup().get();
		// Waits until a shown text starts with "Terms updated on ", which shows that the mypage
		// answer has been drawn.
		AppHarness.settle(15000, () -> AppHarness.visibleTexts(myPage).stream().anyMatch(t -> t.startsWith("Terms updated on ")));
		assertTrue(calls(stub, before).contains("/appsplay/option/mypage"));

		// Drained so that the next started activity can only come from the terms row's click.
		drainStarted();
		myPage.findViewById(R.id.mypageactivity_tnc_layout).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(OptionMyPageTncActivity.class.getName(), next.getComponent().getClassName());
		OptionMyPageTncActivity terms = Robolectric.buildActivity(OptionMyPageTncActivity.class, next).setup().get();
		List<String> shown = AppHarness.visibleTexts(terms);
		assertTrue(shown.toString(), shown.contains("Terms of use"));
		// Each of the three terms must show its text with its version.
		for (String name : new String[] { "Terms of use", "Personal data collection", "Location data" }) {
			assertTrue(shown.toString(), shown.contains(name + " (version 1): the terms that apply to the use of the store."));
		}
		// The check control closes the terms screen.
		terms.findViewById(R.id.appsplay_membership_tnc_check).performClick();
		assertTrue(terms.isFinishing());
	}

	// ------------------------------------------------------------------ S12: options menu

	@Test
	public void optionsMenuOpensMyPageWishListGiftsSearchAndSettings() throws Exception {
		AppHarness.start();
		Application app = RuntimeEnvironment.getApplication();
		// The terms screen serves as the host whose options menu is checked.
		OptionMyPageTncActivity screen = Robolectric.buildActivity(OptionMyPageTncActivity.class, new Intent(app, OptionMyPageTncActivity.class)).setup().get();
		// The menu is filled by calling onCreateOptionsMenu and onPrepareOptionsMenu directly, in
		// the order the framework calls them.
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		screen.onPrepareOptionsMenu(menu);
		assertEquals(5, menu.size());
		String[] titles = { "My Page", "Wish list", "Gifts", "Search", "Settings" };
		Class<?>[] opens = { OptionMyPageActivity.class, OptionWishListActivity.class, OptionPresentActivity.class, SearchInputActivity.class, OptionSettingActivity.class };
		drainStarted();
		// Item ids 0 to 4 match the array indexes; each click must start its own screen, which is
		// read back at once.
		for (int id = 0; id < 5; id++) {
			assertEquals(titles[id], menu.findItem(id).getTitle().toString());
			shadowOf(screen).clickMenuItem(id);
			Intent next = shadowOf(app).getNextStartedActivity();
			assertNotNull("item " + id, next);
			assertEquals(opens[id].getName(), next.getComponent().getClassName());
		}
	}

	// ------------------------------------------------------------------ S16: package info for other apps

	@Test
	public void packageInfoRequestAsksTheStoreForTheContentId() throws Exception {
		StoreStub stub = AppHarness.start();
		Application app = RuntimeEnvironment.getApplication();
		int before = stub.requests.size();
		// A package-info request names a package, and the app must ask the store's getCID with
		// that package name.
		app.sendBroadcast(new Intent("appsplay.intent.info.PACKAGE_INFO_REQUEST").putExtra("PACKAGENAME", "com.example.game.blockpuzzle"));
		AppHarness.settle(10000, () -> called(stub, before, "/appsplay/contents/getCID", "package_name=com.example.game.blockpuzzle"));
		assertTrue(calls(stub, before), called(stub, before, "/appsplay/contents/getCID", "package_name=com.example.game.blockpuzzle"));
	}

	// ------------------------------------------------------------------ S17: theme-agent results

	@Test
	public void themeAgentResultsAreToastedAndBroadcastAsCompleteOrError() throws Exception {
		AppHarness.start();
		Application app = RuntimeEnvironment.getApplication();
		// A screen of the store is showing (the toast is built on it).
		Robolectric.buildActivity(OptionMyPageTncActivity.class, new Intent(app, OptionMyPageTncActivity.class)).setup();
		// Collects the COMPLETE and ERROR status broadcasts the app sends in reply to each agent
		// response.
		List<Intent> got = new ArrayList<Intent>();
		IntentFilter filter = new IntentFilter("appsplay.intent.Status.THEME_REGIST_COMPLETE");
		filter.addAction("appsplay.intent.Status.THEME_REGIST_ERROR");
		// RECEIVER_EXPORTED is passed because recent Android requires registrations for non-system
		// actions to say whether they are exported.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent);
			}
		}, filter, Context.RECEIVER_EXPORTED);

		// A font agent reports success (result 1) and passes a CID.
		app.sendBroadcast(new Intent("android.intent.action.ALMERO_FONT_REGIST_RESPONSE").putExtra("package_name", "com.example.font.round").putExtra("result", 1).putExtra("CID", "C3001"));
		// Runs the queued receivers on the main looper before the collected broadcasts are
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, got.size());
		assertEquals("appsplay.intent.Status.THEME_REGIST_COMPLETE", got.get(0).getAction());
		assertEquals("com.example.font.round", got.get(0).getStringExtra("PACKAGE"));
		// EXTRADATA tells the agents apart in these checks: 0 for the font response, 1 for the
		// icon pack and 2 for the design home.
		assertEquals(0, got.get(0).getIntExtra("EXTRADATA", -1));
		assertEquals("C3001", got.get(0).getStringExtra("CID"));
		// A toast is shown on the screen opened above.
		Toast toast = ShadowToast.getLatestToast();
		assertNotNull(toast);
		assertTrue(AppHarness.visibleTexts(toast.getView()).contains("Installation complete."));

		// Result 0 from the icon-pack agent must turn into THEME_REGIST_ERROR.
		app.sendBroadcast(new Intent("android.intent.action.ALMERO_ICONPACK_REGIST_RESPONSE").putExtra("package_name", "com.example.icons.flat").putExtra("result", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, got.size());
		assertEquals("appsplay.intent.Status.THEME_REGIST_ERROR", got.get(1).getAction());
		assertEquals("com.example.icons.flat", got.get(1).getStringExtra("PACKAGE"));
		assertEquals(1, got.get(1).getIntExtra("EXTRADATA", -1));
		// No CID was sent with this response, so none is passed on.
		assertNull(got.get(1).getStringExtra("CID"));

		app.sendBroadcast(new Intent("android.intent.action.ALMERO_DESIGNHOME_REGIST_RESPONSE").putExtra("package_name", "com.example.home.wood").putExtra("result", 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, got.size());
		assertEquals("appsplay.intent.Status.THEME_REGIST_COMPLETE", got.get(2).getAction());
		assertEquals(2, got.get(2).getIntExtra("EXTRADATA", -1));
		// Here the extra must be absent altogether, not just null.
		assertFalse(got.get(2).hasExtra("CID"));
	}

	// ------------------------------------------------------------------ S13: installed-apps sync

	@Test
	public void installedAppsAreSyncedOnPackageChangesAndByTheSyncService() throws Exception {
		StoreStub stub = AppHarness.start();
		Application app = RuntimeEnvironment.getApplication();
		// A device whose user agreed to the terms as a non-member (member state 1): the app syncs for it.
		int memberState = AppSettings.getInstance().getMemberState();
		AppSettings.getInstance().setMemberState(1);
		try {
			int before = stub.requests.size();
			// A new install at version 7 is expected to be reported with flag C.
			install(app, "com.example.app.notes", 7);
			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app.notes")));
			AppHarness.settle(10000, () -> synced(stub, before, "com.example.app.notes", 7, "C"));
			assertTrue(calls(stub, before), synced(stub, before, "com.example.app.notes", 7, "C"));

			int beforeUpdate = stub.requests.size();
			// An update is a REMOVED and then an ADDED broadcast, both with EXTRA_REPLACING; the
			// pair must be reported once with flag U at version 8, never as C or D.
			install(app, "com.example.app.notes", 8);
			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.app.notes")).putExtra(Intent.EXTRA_REPLACING, true));
			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app.notes")).putExtra(Intent.EXTRA_REPLACING, true));
			AppHarness.settle(10000, () -> synced(stub, beforeUpdate, "com.example.app.notes", 8, "U"));
			assertTrue(calls(stub, beforeUpdate), synced(stub, beforeUpdate, "com.example.app.notes", 8, "U"));
			assertFalse("the add of an update is not reported again", synced(stub, beforeUpdate, "com.example.app.notes", 8, "C"));

			// Installed while no broadcast reached the app: the sync service's run sends the server's
			// list (appList) and then what differs from it (appSync).
			int beforeService = stub.requests.size();
			// Installed with no broadcast, so only the sync service's run can report it.
			install(app, "com.example.app.units", 5);
			PackageSyncService service = Robolectric.buildService(PackageSyncService.class).create().get();
			// The private field syncTask is read by reflection, so renaming that field breaks this
			// test.
			java.lang.reflect.Field task = PackageSyncService.class.getDeclaredField("syncTask");
			task.setAccessible(true);
			// The service's timer fires after 12 hours; its task is run here in its place.
			((Runnable) task.get(service)).run();
			AppHarness.settle(10000, () -> synced(stub, beforeService, "com.example.app.units", 5, "C"));
			// The service first fetches the server's list for this device id.
			assertTrue(calls(stub, beforeService), called(stub, beforeService, "/appsplay/apps/appList", "device_id=" + AppsPlayUtil.getDeviceId()));
			assertTrue(calls(stub, beforeService), synced(stub, beforeService, "com.example.app.units", 5, "C"));
			// The notes app was already reported at version 8, so the service's diff must not send
			// it again as C.
			assertFalse("already on the server", synced(stub, beforeService, "com.example.app.notes", 8, "C"));

			// Removing both leaves the server's list as the test found it.
			int beforeRemove = stub.requests.size();
			for (String packageName : new String[] { "com.example.app.notes", "com.example.app.units" }) {
				// Removed from the package manager before the broadcast so the app sees it gone;
				// removals are reported with version 0 and flag D.
				shadowOf(app.getPackageManager()).removePackage(packageName);
				app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
			}
			AppHarness.settle(10000, () -> synced(stub, beforeRemove, "com.example.app.notes", 0, "D") && synced(stub, beforeRemove, "com.example.app.units", 0, "D"));
			assertTrue(calls(stub, beforeRemove), synced(stub, beforeRemove, "com.example.app.notes", 0, "D"));
			assertTrue(calls(stub, beforeRemove), synced(stub, beforeRemove, "com.example.app.units", 0, "D"));
		} finally {
			AppSettings.getInstance().setMemberState(memberState);
		}
	}

	// ------------------------------------------------------------------ helpers

	/** Opens a link the way another app does (ACTION_VIEW) and returns the screen RedirectActivity starts. */
	private static Intent followLink(String uri) {
		// Earlier started screens are dropped first, so the intent returned is the one this link
		// produced.
		drainStarted();
		Activity redirect = Robolectric.buildActivity(RedirectActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
		// RedirectActivity must finish itself once it has forwarded the link.
		assertTrue(uri, redirect.isFinishing());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(uri, next);
		return next;
	}

	/**
	 * Each call takes one started intent off the queue; the loop ends when the queue is empty.
	 */
	private static void drainStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// drop screens started before this step
		}
	}

	/**
	 * A minimal PackageInfo with its ApplicationInfo, installed through the shadow package
	 * manager.
	 */
	private static void install(Context app, String packageName, int versionCode) {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Whether an appSync call since from reported the package with this version and flag. */
	private static boolean synced(StoreStub stub, int from, String packageName, int versionCode, String flag) {
		// The exact JSON fragment, so the key order and the absence of spaces matter; notes at
		// version 7 with flag C gives
		// {"package_name":"com.example.app.notes","version_code":7,"flag":"C"}.
		String entry = "{\"package_name\":\"" + packageName + "\",\"version_code\":" + versionCode + ",\"flag\":\"" + flag + "\"}";
		for (String call : DetailTest.since(stub, from)) {
			// The path must be followed by a space, so a longer path that starts with the same
			// text does not match.
			if (call.startsWith("/appsplay/apps/appSync ") && call.contains(entry)) return true;
		}
		return false;
	}

	/** Whether the stub answered a call to path with the given parameter since from. */
	private static boolean called(StoreStub stub, int from, String path, String param) {
		for (String call : DetailTest.since(stub, from)) {
			// The parameter must start after { or a space and end before , or }, so cid=C1001 does
			// not match inside cid=C10012.
			if (call.startsWith(path + " ") && (call.contains("{" + param + ",") || call.contains(" " + param + ",") || call.contains(" " + param + "}") || call.contains("{" + param + "}"))) return true;
		}
		return false;
	}

	/**
	 * Joins the calls since the count, one per line, for use as an assertion message.
	 */
	private static String calls(StoreStub stub, int from) {
		return String.join("\n", DetailTest.since(stub, from));
	}
}
