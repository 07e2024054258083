/*
 * Robolectric tests drive five store screens against the shared store stub: search inside a
 * category, the person picker, the prize-winner notice, the event web page and its script bridge,
 * and the channel category with its companion app. Each test starts from AppHarness.start, builds
 * the activity it needs, then settles the main looper until the stub's answer shows on screen. It
 * checks both sides: the request the stub recorded, found by counting requests beforehand and
 * passing that count to DetailTest.request, and the rows, texts, dialogs or next started activity
 * the app produced. drainStarted empties the queue of started activities before a tap, so the next
 * Intent read belongs to that tap.
 */
package com.almero.app.appsplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.ui.activity.CategorySubActivity;
import com.almero.app.appsplay.ui.activity.CategorySubChannelActivity;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.DeveloperPageActivity;
import com.almero.app.appsplay.ui.activity.EventWebActivity;
import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.ui.activity.PrizewinnerActivity;
import com.almero.app.appsplay.ui.activity.SmartFinderActivity;
import com.almero.app.appsplay.ui.activity.SmartFinderSelectManActivity;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import stubs.store.StoreStub;

/** B9 search inside a category, B17 person picker, B6 prize-winner notice, B5 event web page, B11 channel category. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrowseExtraTest extends AppTest {

	/**
	 * The Intent a home-screen launcher sends; categoryIntent starts MainActivity with it so the
	 * store opens as from the device's home screen.
	 */
	private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	// ------------------------------------------------------------------ B9: search inside a category

	@Test
	public void twoWordSearchInsideGamesShowsTheMatchingGameWithItsCountAndTapOpensDetail() throws Exception {
		// The stub must be running and the app's servers pointed at it before any activity is
		// built, since the category screen asks the store as soon as it is set up.
		StoreStub stub = AppHarness.start();
		Intent games = categoryIntent("10000000");
		CategorySubActivity sub = Robolectric.buildActivity(CategorySubActivity.class, games).setup().get();
		ListView subs = (ListView) sub.findViewById(R.id.subcategoryList0);
		// At least two rows in the subcategory list means the stub's answer has arrived; settle
		// returns as soon as that holds, otherwise it gives up after 15 seconds and the later
		// assertions fail instead.
		AppHarness.settle(15000, () -> subs.getAdapter() != null && subs.getAdapter().getCount() >= 2);

		// The title bar's button opens the search box; the user types a word and presses Enter.
		TitleBarView title = (TitleBarView) ((ViewGroup) sub.findViewById(R.id.toptitle_view)).getChildAt(0);
		// isShown is false if the box or any of its parents is hidden, so this holds whichever of
		// them keeps the box closed.
		assertTrue("the search box stays closed until the title button opens it", !sub.findViewById(R.id.subcategoryInput).isShown());
		title.getButtonLayout().performClick();
		EditText input = (EditText) sub.findViewById(R.id.subcategoryInput);
		assertEquals(View.VISIBLE, input.getVisibility());
		input.setText("word puzzle");
		// Only requests made after this count are searched, so the category load above cannot
		// satisfy the search check.
		int before = stub.requests.size();
		// Only the key-down event is sent; the next assertion proves the box consumed Enter, since
		// the text would otherwise gain a line break.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("Enter adds no line", "word puzzle", input.getText().toString());
		ListView results = (ListView) sub.findViewById(R.id.subcategoryList1);
		// The results list is filled after the main looper runs the worker's answer, so the wait
		// repeats until the title appears.
		AppHarness.settle(15000, () -> results.getAdapter() != null && DetailTest.rowTexts(results).contains("Word Puzzle"));
		// The app escapes the words (AppsPlayUtil.urlEncode); the store undoes it.
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/search"), "keyword=word%20puzzle", "nid=10000000", "cpage=1", "rows=20");
		List<String> shown = DetailTest.rowTexts(results);
		// A title sharing only one of the two words must be absent, so the match needs both words,
		// not either.
		assertTrue(shown.toString(), shown.contains("Word Puzzle") && !shown.contains("Block Puzzle"));
		assertTrue(results.isShown());
		TextView count = (TextView) sub.findViewById(R.id.searchTitlecount);
		// The count label becomes visible only after the results arrive; "1" matches the single
		// row above.
		AppHarness.settle(5000, () -> count.getVisibility() == View.VISIBLE);
		assertEquals("1", count.getText().toString());

		// The row view comes from the adapter itself, as a real tap would pass it; position and id
		// are both 0.
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(DetailViewActivity.class.getName(), next.getComponent().getClassName());
		// The tapped row's cid travels in CONTENT_ID, which the detail screen reads.
		assertEquals("C1002", next.getStringExtra("CONTENT_ID"));
	}

	@Test
	public void searchKeyOfTheOnScreenKeyboardSearchesInsideTheCategory() throws Exception {
		StoreStub stub = AppHarness.start();
		CategorySubActivity sub = Robolectric.buildActivity(CategorySubActivity.class, categoryIntent("10000000")).setup().get();
		ListView subs = (ListView) sub.findViewById(R.id.subcategoryList0);
		AppHarness.settle(15000, () -> subs.getAdapter() != null && subs.getAdapter().getCount() >= 2);
		((TitleBarView) ((ViewGroup) sub.findViewById(R.id.toptitle_view)).getChildAt(0)).getButtonLayout().performClick();
		EditText input = (EditText) sub.findViewById(R.id.subcategoryInput);
		input.setText("word puzzle");
		int before = stub.requests.size();
		// The keyboard's search key: an editor action with no key event.
		input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		ListView results = (ListView) sub.findViewById(R.id.subcategoryList1);
		AppHarness.settle(15000, () -> results.getAdapter() != null && DetailTest.rowTexts(results).contains("Word Puzzle"));
		// Both input paths must send the same keyword and category.
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/search"), "keyword=word%20puzzle", "nid=10000000");
		assertTrue(DetailTest.rowTexts(results).toString(), DetailTest.rowTexts(results).contains("Word Puzzle"));
	}

	// ------------------------------------------------------------------ B17: person picker

	@Test
	public void personPickerShowsRecommendedPeopleSearchesByNameAndReturnsTheCheckedPerson() throws Exception {
		StoreStub stub = AppHarness.start();
		int before = stub.requests.size();
		// The picker is built straight from the extras SmartFinderActivity would put, skipping the
		// finder screen.
		SmartFinderSelectManActivity picker = Robolectric.buildActivity(SmartFinderSelectManActivity.class, pickerIntent()).setup().get();
		ListView recommended = (ListView) picker.findViewById(R.id.smartfinderselectmanList0);
		AppHarness.settle(15000, () -> recommended.getAdapter() != null && recommended.getAdapter().getCount() > 0);
		// The recommendation request carries only the category nid given in the picker Intent.
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/smartFind/peopleRec"), "nid=30000000");
		List<String> people = DetailTest.rowTexts(recommended);
		assertTrue(people.toString(), people.contains("Kim Actor") && people.contains("Lee Director") && people.contains("Choi Comic"));
		// Han Chef is in the stub's people data but not in the recommendations, so the list is the
		// recommended set, not everyone.
		assertTrue(people.toString(), !people.contains("Han Chef"));

		// Typing a name searches for it.
		before = stub.requests.size();
		((EditText) picker.findViewById(R.id.searchInput)).setText("lee");
		ListView found = (ListView) picker.findViewById(R.id.smartfinderselectmanList1);
		AppHarness.settle(15000, () -> found.getAdapter() != null && DetailTest.rowTexts(found).contains("Lee Director"));
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/smartFind/people"), "nid=30000000", "name=lee", "cpage=1", "rows=20");
		// Exactly one row: only one person's name matches "lee".
		assertEquals(1, found.getAdapter().getCount());
		assertTrue(found.isShown());

		// Tapping the person runs a name search for that person; checking the row and OK returns it to the finder.
		before = stub.requests.size();
		// Tapping the found person sends a second people search with the full name, which fills
		// the third list.
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		ListView chosen = (ListView) picker.findViewById(R.id.smartfinderselectmanList2);
		AppHarness.settle(15000, () -> chosen.getAdapter() != null && chosen.getAdapter().getCount() > 0);
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/smartFind/people"), "name=Lee Director");
		View row = chosen.getAdapter().getView(0, null, chosen);
		chosen.performItemClick(row, 0, 0);
		// The tap may start activities; draining here makes the next read return what OK starts.
		drainStarted();
		picker.findViewById(R.id.okbutton).performClick();
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(back);
		assertEquals(SmartFinderActivity.class.getName(), back.getComponent().getClassName());
		// The chosen person and its type go back to SmartFinderActivity as extras; the test pins
		// the type as the string "2".
		assertEquals("Lee Director", back.getStringExtra("CATEGORY_PEOPLE"));
		assertEquals("2", back.getStringExtra("CATEGORY_PERSON_TYPE"));
		// OK also finishes the picker, so the user returns to the finder rather than to the
		// picker.
		assertTrue(picker.isFinishing());
	}

	// ------------------------------------------------------------------ B6: prize-winner notice

	@Test
	public void prizeWinnerNoticeShowsTheEventAndItsReviewButtonOpensTheLink() throws Exception {
		// No request is made here, but start still gives a signed-out process with mounted storage
		// for the screen to open in.
		AppHarness.start();
		// The extras RecommendItemClickListener puts for an event row with prizewinnerYN=Y (the store's event E2).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrizewinnerActivity.class)
				.putExtra("CONTENT_TITLE", "Autumn film festival").putExtra("CONTENT_LINK_URL", "http://event.example/e2.html")
				.putExtra("CONTENT_START_DATE", "20261001").putExtra("CONTENT_END_DATE", "20261031")
				.putExtra("CONTENT_DESCRIPTION", "Winners are announced");
		PrizewinnerActivity notice = Robolectric.buildActivity(PrizewinnerActivity.class, intent).setup().get();
		List<String> texts = AppHarness.visibleTexts(notice);
		assertTrue(texts.toString(), texts.contains("Autumn film festival"));
		assertTrue(texts.toString(), texts.contains("Winners are announced"));
		String dates = ((TextView) notice.findViewById(R.id.prizewinnerDateTimeText)).getText().toString();
		// Only digits on both sides of " ~ " are required, leaving the date format free.
		assertTrue(dates, dates.matches(".*\\d.* ~ .*\\d.*"));

		View review = notice.findViewById(R.id.event_review_btn);
		assertEquals(View.VISIBLE, review.getVisibility());
		// Clear earlier starts so the review button's Intent is the next one read.
		drainStarted();
		review.performClick();
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(web);
		assertEquals(EventWebActivity.class.getName(), web.getComponent().getClassName());
		// The review button opens the event link in the in-app web page rather than a browser.
		assertEquals("http://event.example/e2.html", web.getStringExtra("EVENT_WEBVIEW_URL"));

		notice.findViewById(R.id.okbutton).performClick();
		assertTrue(notice.isFinishing());
	}

	@Test
	public void prizeWinnerNoticeWithoutALinkHidesTheReviewButton() throws Exception {
		AppHarness.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrizewinnerActivity.class)
				.putExtra("CONTENT_TITLE", "Autumn film festival").putExtra("CONTENT_LINK_URL", "")
				.putExtra("CONTENT_START_DATE", "20261001").putExtra("CONTENT_END_DATE", "20261031")
				.putExtra("CONTENT_DESCRIPTION", "Winners are announced");
		PrizewinnerActivity notice = Robolectric.buildActivity(PrizewinnerActivity.class, intent).setup().get();
		// An empty link removes the button from the layout (GONE), not merely hiding it.
		assertEquals(View.GONE, notice.findViewById(R.id.event_review_btn).getVisibility());
	}

	// ------------------------------------------------------------------ B5: event web page and its JS bridge

	@Test
	public void eventPageLoadsItsUrlAndTheBridgeOpensDetailAndSellerPages() throws Exception {
		StoreStub stub = AppHarness.start();
		String url = "http://" + stub.address() + "/event/e1.html";
		EventWebActivity page = openEventPage(url);
		// Robolectric's WebView loads nothing; getLastLoadedUrl just reports what the app passed
		// to loadUrl.
		assertEquals(url, shadowOf(page.eventWebView).getLastLoadedUrl());
		Object bridge = bridge(page);
		// The page asks the app's version, on the browser's own thread: the manifest's versionName and versionCode.
		Thread script = new Thread(() -> {
			try { bridge.getClass().getMethod("getClientVersion").invoke(bridge); } catch (Exception e) { throw new RuntimeException(e); }
		});
		script.start();
		script.join();
		// The answer is a javascript: URL loaded on the main looper, so the wait lasts until the
		// last loaded URL changes from the page's address.
		AppHarness.settle(2000, () -> !url.equals(shadowOf(page.eventWebView).getLastLoadedUrl()));
		// The answer carries versionName and versionCode, both quoted, in that order.
		assertEquals("javascript:setClientVersion('1.0', '1')", shadowOf(page.eventWebView).getLastLoadedUrl());

		drainStarted();
		bridge.getClass().getMethod("detailPage", String.class).invoke(bridge, "C1001");
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(detail);
		assertEquals(DetailViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("C1001", detail.getStringExtra("CONTENT_ID"));

		// The seller call is made on a second, freshly opened event page.
		Object bridge2 = bridge(openEventPage(url));
		drainStarted();
		bridge2.getClass().getMethod("sellerPage", String.class).invoke(bridge2, "S100");
		Intent seller = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(seller);
		assertEquals(DeveloperPageActivity.class.getName(), seller.getComponent().getClassName());
		// The seller's number goes in CONTENT_SELLER_MNO for DeveloperPageActivity.
		assertEquals("S100", seller.getStringExtra("CONTENT_SELLER_MNO"));
	}

	@Test
	public void eventPageClosesWhenThePageAsksTo() throws Exception {
		StoreStub stub = AppHarness.start();
		EventWebActivity page = openEventPage("http://" + stub.address() + "/event/e1.html");
		Object bridge = bridge(page);
		assertTrue(!page.isFinishing());
		// closeWebview finishes the activity at once; no looper run is needed before the check.
		bridge.getClass().getMethod("closeWebview").invoke(bridge);
		assertTrue(page.isFinishing());
	}

	/** Opens the event page the way AppsPlayUtil.openUrl does: EVENT_WEBVIEW_URL. */
	private static EventWebActivity openEventPage(String url) {
		// Only the URL extra is set, so the page depends on nothing else from the opener.
		return Robolectric.buildActivity(EventWebActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EventWebActivity.class).putExtra("EVENT_WEBVIEW_URL", url)).setup().get();
	}

	/** The object the page's JavaScript reaches as appsplayBridge. */
	private static Object bridge(EventWebActivity page) {
		return bridge(page.eventWebView, "appsplayBridge");
	}

	/** The object a page's JavaScript reaches under the name; on a device the page can call only its methods marked @JavascriptInterface. */
	private static Object bridge(android.webkit.WebView view, String name) {
		// The bridge is looked up by the name the app registered with addJavascriptInterface; a
		// wrong name gives null and fails here.
		Object bridge = shadowOf(view).getJavascriptInterface(name);
		assertNotNull("the page's JS bridge", bridge);
		// getDeclaredMethods covers only the bridge class's own methods: each public one must
		// carry @JavascriptInterface, while non-public ones are skipped since a page cannot reach
		// them.
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			assertTrue(m.getName() + " callable from the page", !Modifier.isPublic(m.getModifiers()) || m.isAnnotationPresent(JavascriptInterface.class));
		}
		return bridge;
	}

	// ------------------------------------------------------------------ B11: channel / shop categories

	@Test
	public void channelCategoryInstallsTheCompanionAppThenLoadsTheChannelPage() throws Exception {
		StoreStub stub = AppHarness.start();
		// A signed-in device account lets the channel screen log in to the store by itself.
		stubs.account.AccountApp.signIn(RuntimeEnvironment.getApplication(), "user1@example.com", "token-user1", true);
		Intent channel = categoryIntent("71000000");
		int before = stub.requests.size();
		// Not yet logged in to the store: the screen logs the member in first (virtual login; the store's terms are
		// agreed if asked), then asks for the channel's companion app.
		CategorySubChannelActivity screen = Robolectric.buildActivity(CategorySubChannelActivity.class, channel).setup().get();
		DetailMoreTest.agreeToTermsIfOffered(() -> latestDialogShows(screen.getString(R.string.mango_download_msg)));
		// After the screen's virtual login the app counts itself logged in, before any channel
		// page loads.
		assertTrue(AppsPlayUtil.isLoggedIn());
		// The channel's app list is asked for by the category's short code, not its full nid.
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/category/getCateCidList"), "cate=71");
		assertTrue("companion app missing: install offered", latestDialogShows(screen.getString(R.string.mango_download_msg)));

		// OK downloads the channel's app (C7101), installs it and then loads the channel page.
		before = stub.requests.size();
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Listening starts before the download service runs, so no status broadcast for C7101 is
		// missed.
		DownloadTest.Download d = DownloadTest.listen(RuntimeEnvironment.getApplication(), "C7101");
		DownloadTest.confirmMobileDownload();
		// The download service does not run by itself under Robolectric; this runs the queued
		// download and install.
		DownloadTest.runDownloadService();
		// The page is posted (WebView.postUrl, which Robolectric does not record): the web view keeps the URL it posted.
		java.lang.reflect.Field posted = screen.webView.getClass().getDeclaredField("url");
		posted.setAccessible(true);
		// Up to 60 seconds: the download, install and page post happen in turn, and the client is
		// set only when the page is posted.
		AppHarness.settle(60000, () -> d.actions.contains(DownloadStatus.INSTALL_COMPLETE.toString()) && shadowOf(screen.webView).getWebViewClient() != null);
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/down/fileAutoDown"), "cid=C7101");
		assertTrue(d.actions.toString(), d.actions.contains(DownloadStatus.INSTALL_COMPLETE.toString()));
		// The posted page is the one the category row's CATEGORY_URL named.
		assertEquals(channel.getStringExtra("CATEGORY_URL"), posted.get(screen.webView));
		// The installing dialog must be dismissed once the page loads, or it would cover the
		// channel page.
		assertTrue("the installing dialog is closed", !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void channelPageClosesTheChannelScreenWhenItAsksTo() throws Exception {
		AppHarness.start();
		Intent channel = categoryIntent("71000000");
		CategorySubChannelActivity screen = Robolectric.buildActivity(CategorySubChannelActivity.class, channel).setup().get();
		// The channel page's bridge is named hybrid and passes the same public-method check as the
		// event bridge.
		Object hybrid = bridge(screen.webView, "hybrid");
		// A page of another site, reached by a link, asks the same: the channel screen stays.
		screen.webView.loadUrl("http://other-site.example/page.html");
		// "kill" from a page of another site is ignored: the screen checks which page is loaded
		// before closing.
		hybrid.getClass().getMethod("setMessage", String.class).invoke(hybrid, "kill");
		// A short settle lets any finish posted to the main looper run before the check.
		AppHarness.settle(200, null);
		assertTrue(!screen.isFinishing());
		screen.webView.loadUrl(channel.getStringExtra("CATEGORY_URL"));
		// The same message from the channel's own URL does close the screen.
		hybrid.getClass().getMethod("setMessage", String.class).invoke(hybrid, "kill");
		AppHarness.settle(200, null);
		assertTrue(screen.isFinishing());
	}

	// ------------------------------------------------------------------ helpers

	/** Launches the store, opens the Category tab and taps the category with the given nid; returns the Intent the app starts. */
	private static Intent categoryIntent(String nid) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, LAUNCH).setup().get();
		TabHost tabHost = main.getTabHost();
		ShadowTabHost tabs = Shadow.extract(tabHost);
		// Tabs are added only after the main screen's setup runs on the looper, so the Category
		// tag may appear later.
		AppHarness.settle(15000, () -> tabs.getSpecByTag("Category") != null);
		tabHost.setCurrentTabByTag("Category");
		// The tab's activity has to be started by hand, since Robolectric's TabHost only keeps its
		// Intent.
		Activity tab = AppHarness.openCurrentTab(tabHost);
		GridView grid = (GridView) tab.findViewById(R.id.categoryList);
		AppHarness.settle(15000, () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// Each cell is tapped in turn until one starts an activity for the wanted nid; a null view
		// is enough for the grid's listener.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			drainStarted();
			grid.performItemClick(null, i, i);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && nid.equals(next.getStringExtra("CATEGORY_NID"))) return next;
		}
		// Reaching here means no cell's Intent carried the nid, for example when the grid's answer
		// lacked that category.
		throw new AssertionError("no category " + nid + " in the grid");
	}

	/** The extras SmartFinderActivity puts when its person button is released on the movie tab. */
	private static Intent pickerIntent() {
		// Each filter extra is put as an explicit null, so the keys exist while no person, year or
		// genre is chosen yet; SAMRTFIND_STATUS is kept spelled as the app reads it.
		return new Intent(RuntimeEnvironment.getApplication(), SmartFinderSelectManActivity.class).putExtra("SAMRTFIND_STATUS", "Movie").putExtra("CATEGORY_NID", "30000000")
				.putExtra("CONTENT_NAME", (String) null).putExtra("CATEGORY_PEOPLE", (String) null).putExtra("CATEGORY_PERSON_TYPE", (String) null)
				.putExtra("CATEGORY_START_YEAR", (String) null).putExtra("CATEGORY_END_YEAR", (String) null).putExtra("CATEGORY_GENRE_NID", (String) null);
	}

	private static void drainStarted() {
		// Each call removes one started Intent; the loop ends when the queue is empty.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
	}

	private static boolean latestDialogShows(String text) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The dialog must be the latest, still showing, and show the text in a visible view; a
		// null dialog gives false rather than an exception.
		return d != null && d.isShowing() && AppHarness.visibleTexts(d.getWindow().getDecorView()).contains(text);
	}
}
