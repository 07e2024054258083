/*
 * Drives the store's browsing screens under Robolectric against a store stub: the Category grid,
 * its sub-category and contents lists, the Ranking tab, the popular-keyword list and the search
 * screen. Each test notes how many requests the stub has logged, acts on a screen, and waits with
 * AppHarness.settle until the views or the stub's log show the outcome. It then checks only the
 * requests made after that count, and the texts the rows render. A tap does not open the next
 * screen: the test reads the Intent the application recorded and builds that activity from it.
 * openTab, gamesCategoryIntent and popularKeywordIntent chain these steps, and rowTexts and
 * allRowTexts turn adapter rows into comparable strings.
 */
package com.almero.app.appsplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.almero.app.appsplay.ui.activity.CategoryMainActivity;
import com.almero.app.appsplay.ui.activity.CategoryResultActivity;
import com.almero.app.appsplay.ui.activity.CategorySubChannelActivity;
import com.almero.app.appsplay.ui.activity.CategorySubActivity;
import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.ui.activity.RankingMainActivity;
import com.almero.app.appsplay.ui.activity.SearchInputActivity;
import com.almero.app.appsplay.ui.activity.SearchMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.List;

import stubs.store.StoreStub;

/** B7–B14: browsing the store's categories, rankings and search. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrowseTest extends AppTest {

	/**
	 * The action and category a home-screen launcher sends, so MainActivity starts the way it does
	 * when the user opens the app.
	 */
	private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	/** Launches the store and opens the tab with the given tag the way the TabHost would. */
	private static Activity openTab(String tag) throws Exception {
		// setup() runs create, start and resume, so the TabHost has been built before it is read.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, LAUNCH).setup().get();
		TabHost tabHost = main.getTabHost();
		ShadowTabHost tabs = Shadow.extract(tabHost);
		// The tab may be added some time after startup, so this waits up to 15 seconds for its
		// spec; the assertion then fails with the tag as its message if the tab never appeared.
		AppHarness.settle(15000, () -> tabs.getSpecByTag(tag) != null);
		assertNotNull(tag, tabs.getSpecByTag(tag));
		tabHost.setCurrentTabByTag(tag);
		// Selecting the tab does not hand back an activity, so the harness resolves the activity
		// now hosted in the current tab.
		return AppHarness.openCurrentTab(tabHost);
	}

	/**
	 * Joins the stub requests logged from index from onwards, one per line, so one contains check
	 * can find a path or parameter anywhere among them. Passing the size read just before an
	 * action limits the check to the calls that action caused.
	 */
	private static String calls(StoreStub stub, int from) {
		return String.join("\n", DetailTest.since(stub, from));
	}

	/** The texts one adapter row shows. */
	private static List<String> rowTexts(ListAdapter adapter, int position, android.view.ViewGroup parent) {
		// A null convertView makes the adapter build a fresh row, so the texts reflect the data at
		// that position rather than a recycled view.
		View row = adapter.getView(position, null, parent);
		return AppHarness.visibleTexts(row);
	}

	/**
	 * The grid cells' texts are gathered in adapter order, and indexOf in that list is used as the
	 * click position. That holds only while each cell contributes exactly one text.
	 */
	@Test
	public void categoryTabShowsCategoryGridAndTapOpensSubCategoryList() throws Exception {
		StoreStub stub = AppHarness.start();
		int before = stub.requests.size();
		Activity tab = openTab("Category");
		assertTrue(tab instanceof CategoryMainActivity);
		GridView grid = (GridView) tab.findViewById(R.id.categoryList);
		AppHarness.settle(15000, () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// Only requests made after before are searched, so a category call from startup cannot
		// satisfy this check.
		assertTrue(calls(stub, before).contains("/appsplay/category/main"));

		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) shown.addAll(rowTexts(grid.getAdapter(), i, grid));
		String games = tab.getString(R.string.ranking_game);
		assertTrue(shown.toString(), shown.contains(games));
		assertTrue(shown.toString(), shown.contains(tab.getString(R.string.ranking_movie)));

		int gamesAt = shown.indexOf(games);
		// A null view is enough here: performItemClick passes the position and id to the grid's
		// click listener, and the started Intent is then read from the application's record.
		grid.performItemClick(null, gamesAt, gamesAt);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(CategorySubActivity.class.getName(), next.getComponent().getClassName());
		// Games maps to node 10000000 in the stub's data; the sub-category screen receives that id
		// and the title as extras.
		assertEquals("10000000", next.getStringExtra("CATEGORY_NID"));
		assertEquals(games, next.getStringExtra("CATEGORY_TITLE"));

		// The channel category opens its web screen instead of a sub-category list.
		int channelAt = shown.indexOf(tab.getString(R.string.ranking_mango));
		// indexOf returns -1 for a missing label; asserting first keeps a missing channel from
		// turning into a click at position -1.
		assertTrue(shown.toString(), channelAt >= 0);
		grid.performItemClick(null, channelAt, channelAt);
		Intent channel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CategorySubChannelActivity.class.getName(), channel.getComponent().getClassName());
		assertEquals("71000000", channel.getStringExtra("CATEGORY_NID"));
		// Only the URL's presence is checked, not its value.
		assertNotNull(channel.getStringExtra("CATEGORY_URL"));
	}

	/**
	 * Runs the grid screen through pause, stop and destroy, then scans every receiver the
	 * application still holds. A receiver named AccountDeleteReceiver left registered fails the
	 * test.
	 */
	@Test
	public void categoryGridLetsGoOfItsReceiverWhenItCloses() throws Exception {
		AppHarness.start();
		Robolectric.buildActivity(CategoryMainActivity.class).setup().pause().stop().destroy();
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			assertFalse("the closed grid's receiver stays registered", w.getBroadcastReceiver().getClass().getSimpleName().equals("AccountDeleteReceiver"));
	}

	/** Opens the Category tab, taps Games and returns the Intent the app starts for it. */
	private static Intent gamesCategoryIntent() throws Exception {
		// Position 0 is clicked on the assumption that Games is the grid's first cell; the nid
		// assertion below catches any other order.
		Activity tab = openTab("Category");
		GridView grid = (GridView) tab.findViewById(R.id.categoryList);
		AppHarness.settle(15000, () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("10000000", next.getStringExtra("CATEGORY_NID"));
		return next;
	}

	/**
	 * Flattens every row of an adapter view into one list in row order. Callers check membership,
	 * or compare indexOf values to test ordering.
	 */
	private static List<String> allRowTexts(android.widget.AdapterView<? extends ListAdapter> list) {
		List<String> shown = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) shown.addAll(rowTexts(adapter, i, list));
		return shown;
	}

	@Test
	public void subCategoryListShowsSubcategoriesAndBannerAndTapOpensContents() throws Exception {
		StoreStub stub = AppHarness.start();
		Intent intent = gamesCategoryIntent();
		int before = stub.requests.size();
		CategorySubActivity sub = Robolectric.buildActivity(CategorySubActivity.class, intent).setup().get();
		ListView list = (ListView) sub.findViewById(R.id.subcategoryList0);
		// Waits for at least two rows and also for the banner image request, because the banner is
		// fetched apart from the list.
		AppHarness.settle(15000, () -> list.getAdapter() != null && list.getAdapter().getCount() >= 2
				&& calls(stub, before).contains("/img/banner10.png"));
		String calls = calls(stub, before);
		// Asks for the depth call with the Games node and depth=2. The three contains checks run
		// on the joined log, so they can match across different requests.
		assertTrue(calls, calls.contains("/appsplay/category/depth {") && calls.contains("nid=10000000") && calls.contains("depth=2"));
		List<String> shown = allRowTexts(list);
		assertTrue(shown.toString(), shown.contains("Puzzle"));
		assertTrue(shown.toString(), shown.contains("Action"));
		assertTrue("banner image requested", calls.contains("/img/banner10.png"));

		// Puzzle is expected as row 0. Its extras name both the parent node and Puzzle's own node
		// 10010000, with the title under CATEGORYRESULT_TITLE.
		int puzzle = 0;
		list.performItemClick(null, puzzle, puzzle);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(CategoryResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10000000", next.getStringExtra("CATEGORY_NID"));
		assertEquals("10010000", next.getStringExtra("SUBCATEGORY_NID"));
		assertEquals("Puzzle", next.getStringExtra("CATEGORYRESULT_TITLE"));
	}

	@Test
	public void categoryContentsShowHotPaidAndFreeTabsForGames() throws Exception {
		StoreStub stub = AppHarness.start();
		CategorySubActivity sub = Robolectric.buildActivity(CategorySubActivity.class, gamesCategoryIntent()).setup().get();
		ListView subs = (ListView) sub.findViewById(R.id.subcategoryList0);
		AppHarness.settle(15000, () -> subs.getAdapter() != null && subs.getAdapter().getCount() >= 2);
		subs.performItemClick(null, 1, 1); // Action: Sky Racer (paid), Space Fighter (free), Night Casino (paid)
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// before is read after the sub-category tap, so the contents request checked below comes
		// from the result screen itself.
		int before = stub.requests.size();
		CategoryResultActivity result = Robolectric.buildActivity(CategoryResultActivity.class, intent).setup().get();
		ListView hot = (ListView) result.findViewById(R.id.categoryresultList0);
		AppHarness.settle(15000, () -> hot.getAdapter() != null && hot.getAdapter().getCount() >= 3);
		String calls = calls(stub, before);
		// The first, hot list is requested with free_flag=0; the Free button's request later
		// carries free_flag=2.
		assertTrue(calls, calls.contains("/appsplay/category/contentslist") && calls.contains("nid=10020000") && calls.contains("free_flag=0"));
		List<String> shown = allRowTexts(hot);
		assertTrue(shown.toString(), shown.contains("Sky Racer") && shown.contains("Space Fighter") && shown.contains("Night Casino"));
		// For Games, the paid and free filter buttons show and the new button is gone.
		assertEquals(View.VISIBLE, result.findViewById(R.id.categoryPaidButton).getVisibility());
		assertEquals(View.VISIBLE, result.findViewById(R.id.categoryFreeButton).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.categoryNewButton).getVisibility());

		int beforeFree = stub.requests.size();
		result.findViewById(R.id.categoryFreeButton).performClick();
		// The free filter's rows are read from their own list view, not from the hot list.
		ListView free = (ListView) result.findViewById(R.id.categoryresultList2);
		AppHarness.settle(15000, () -> free.getAdapter() != null && free.getAdapter().getCount() >= 1);
		assertTrue(calls(stub, beforeFree).contains("free_flag=2"));
		List<String> freeShown = allRowTexts(free);
		assertTrue(freeShown.toString(), freeShown.contains("Space Fighter"));
		// Sky Racer is a paid item in the Action data, so it must not appear among the free rows.
		assertTrue(freeShown.toString(), !freeShown.contains("Sky Racer"));
	}

	@Test
	public void rankingTabListsPaidGamesByDownloadsAndTitleTapSwitchesToFreeGames() throws Exception {
		StoreStub stub = AppHarness.start();
		int before = stub.requests.size();
		Activity ranking = openTab("Ranking");
		assertTrue(ranking instanceof RankingMainActivity);
		ListView list = (ListView) ranking.findViewById(R.id.rankingList);
		// Waiting for Night Casino, the last of the three paid entries whose order is checked,
		// means the list holds all of them before the order is compared.
		AppHarness.settle(15000, () -> list.getAdapter() != null && allRowTexts(list).contains("Night Casino"));
		String calls = calls(stub, before);
		// category=1 asks for paid games under the Games node 10000000.
		assertTrue(calls, calls.contains("/appsplay/ranking/main") && calls.contains("nid=10000000") && calls.contains("category=1"));
		List<String> paid = allRowTexts(list);
		// Paid games only, most downloaded first.
		assertTrue(paid.toString(), paid.indexOf("Sky Racer") >= 0 && paid.indexOf("Sky Racer") < paid.indexOf("Word Puzzle")
				&& paid.indexOf("Word Puzzle") < paid.indexOf("Night Casino"));
		assertTrue(paid.toString(), !paid.contains("Space Fighter"));

		int beforeFree = stub.requests.size();
		// The title bar shows the next category's name on the right; tapping it moves there.
		View titles = ranking.findViewById(R.id.rankCurrentTitleLayout);
		// The screen has a current and a previous title layout and shows one of them; the test
		// falls back to the previous layout when the current one is hidden.
		if (titles.getVisibility() != View.VISIBLE) titles = ranking.findViewById(R.id.rankPrevTitleLayout);
		android.widget.TextView next = (android.widget.TextView) titles.findViewById(R.id.rankCategoryRight);
		assertEquals(View.VISIBLE, next.getVisibility());
		assertEquals(ranking.getString(R.string.ranking_paid_game), ((android.widget.TextView) titles.findViewById(R.id.rankCategoryCenter)).getText().toString());
		assertEquals(ranking.getString(R.string.ranking_free_game), next.getText().toString());
		next.performClick();
		// The same list view is refilled, so the wait watches for a free-only title, Space
		// Fighter, to appear in it.
		AppHarness.settle(15000, () -> list.getAdapter() != null && allRowTexts(list).contains("Space Fighter"));
		// The switch to free games is requested with category=2.
		assertTrue(calls(stub, beforeFree).contains("category=2"));
		List<String> free = allRowTexts(list);
		assertTrue(free.toString(), free.contains("Block Puzzle") && free.contains("Space Fighter") && !free.contains("Sky Racer"));
	}

	/** SearchMainActivity has no caller in the app; it is started plainly, at the depth its own links use. */
	private static Intent popularKeywordIntent(StoreStub stub, String keyword) throws Exception {
		AppHarness.start();
		int before = stub.requests.size();
		// Built without an Intent.
		SearchMainActivity main = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.searchList);
		AppHarness.settle(15000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertTrue(calls(stub, before).contains("/appsplay/search/popular"));
		List<String> shown = allRowTexts(list);
		// Only the keywords show, no prices.
		assertEquals(stubPopular(), shown);
		// Each row yields one text, as the equality above proves, so the keyword's index in the
		// list is also its row position for the click.
		int at = shown.indexOf(keyword);
		list.performItemClick(null, at, at);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(SearchInputActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * The popular keywords the stub serves, in the order the list must show them.
	 */
	private static List<String> stubPopular() {
		return java.util.Arrays.asList("puzzle", "weather", "drama", "cooking", "colours", "font");
	}

	/**
	 * The tapped keyword reaches the search screen in the POPULAR_TEXT extra.
	 */
	@Test
	public void popularKeywordsListAndTapOpensSearchForThatKeyword() throws Exception {
		StoreStub stub = AppHarness.start();
		Intent next = popularKeywordIntent(stub, "weather");
		assertEquals("weather", next.getStringExtra("POPULAR_TEXT"));
	}

	@Test
	public void searchShowsResultsForKeywordAndLaterOpensOnHistory() throws Exception {
		StoreStub stub = AppHarness.start();
		Intent intent = popularKeywordIntent(stub, "puzzle");
		int before = stub.requests.size();
		SearchInputActivity search = Robolectric.buildActivity(SearchInputActivity.class, intent).setup().get();
		// The screen posts its first load 100 ms after it resumes; the total tab uses the seachinputList5 views.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
		ListView results = (ListView) search.findViewById(R.id.seachinputList5_2);
		AppHarness.settle(15000, () -> results.getAdapter() != null && allRowTexts(results).contains("Word Puzzle"));
		String calls = calls(stub, before);
		List<String> shown = allRowTexts(results);
		assertTrue(calls, calls.contains("/appsplay/search/search") && calls.contains("keyword=puzzle"));
		assertTrue(shown.toString(), shown.contains("Block Puzzle") && shown.contains("Word Puzzle") && !shown.contains("Sky Racer"));

		// The options menu's search item opens the screen on the search history, which now holds the word.
		Activity category = openTab("Category");
		// clickMenuItem(3) fires the options item whose id is 3, which here starts the search
		// screen.
		shadowOf(category).clickMenuItem(3);
		Intent fromMenu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SearchInputActivity.class.getName(), fromMenu.getComponent().getClassName());
		int beforeHistory = stub.requests.size();
		// Opened from the menu, the screen lands on its history list. The earlier puzzle search
		// must show there, filled by a history request.
		SearchInputActivity again = Robolectric.buildActivity(SearchInputActivity.class, fromMenu).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
		ListView history = (ListView) again.findViewById(R.id.seachinputList5_0);
		AppHarness.settle(15000, () -> history.getAdapter() != null && allRowTexts(history).contains("puzzle"));
		assertTrue(calls(stub, beforeHistory).contains("/appsplay/search/history"));
		assertTrue(allRowTexts(history).contains("puzzle"));
	}

	@Test
	public void twoWordSearchTypedOrPickedFromTheSuggestionsFindsItsItemAndAnEmptySearchHidesTheCount() throws Exception {
		StoreStub stub = AppHarness.start();
		shadowOf(openTab("Category")).clickMenuItem(3);
		SearchInputActivity search = Robolectric.buildActivity(SearchInputActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
		EditText input = (EditText) search.findViewById(R.id.searchInput);
		ListView suggestions = (ListView) search.findViewById(R.id.seachinputList5_1), results = (ListView) search.findViewById(R.id.seachinputList5_2);
		TextView count = (TextView) search.findViewById(R.id.searchTitlecount);

		// Typed: the two words, then Enter. The app escapes the words (AppsPlayUtil.urlEncode); the store undoes it.
		int before = stub.requests.size();
		// Both halves of the Enter key are sent. The request must carry the words escaped as
		// lost%20letters.
		input.setText("lost letters");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		AppHarness.settle(15000, () -> results.getAdapter() != null && allRowTexts(results).contains("Lost Letters"));
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/search"), "keyword=lost%20letters");
		// The field keeps the typed words after the search, and the count line shows one result.
		assertEquals("lost letters", input.getText().toString());
		assertTrue(count.isShown());
		assertEquals("1", count.getText().toString());

		// From a suggestion: part of the words offers the title; tapping it searches for it.
		before = stub.requests.size();
		// Text typed without Enter brings the recommend call, sent escaped as quiz%20ni, not a
		// search.
		input.setText("quiz ni");
		AppHarness.settle(15000, () -> suggestions.getAdapter() != null && allRowTexts(suggestions).contains("Quiz Night"));
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/recommend"), "keyword=quiz%20ni");
		// picked is read before the tap, so the search request looked up below is the one the tap
		// caused.
		int picked = stub.requests.size(), at = allRowTexts(suggestions).indexOf("Quiz Night");
		// Here a built row view is passed along with the position, so the click listener also
		// receives a real view.
		suggestions.performItemClick(suggestions.getAdapter().getView(at, null, suggestions), at, at);
		AppHarness.settle(15000, () -> results.isShown() && allRowTexts(results).contains("Quiz Night"));
		// The search uses the suggestion's own title, Quiz%20Night, not the typed fragment, and
		// the earlier Lost Letters result is gone.
		DetailTest.assertParams(DetailTest.request(stub, picked, "/appsplay/search/search"), "keyword=Quiz%20Night");
		assertFalse(allRowTexts(results).contains("Lost Letters"));

		// A search that finds nothing hides the count with its line.
		int none = stub.requests.size();
		// Only the key-down is sent this time, and the search still goes out.
		input.setText("zzz");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The wait needs both the search request and the hidden count, since the count can only
		// hide after the empty answer is handled.
		AppHarness.settle(15000, () -> calls(stub, none).contains("/appsplay/search/search") && !count.isShown());
		DetailTest.assertParams(DetailTest.request(stub, none, "/appsplay/search/search"), "keyword=zzz");
		assertFalse(count.isShown());
	}

	@Test
	public void suggestionTypedWithCapitalsHighlightsTheMatchingWordsOfTheTitle() throws Exception {
		AppHarness.start();
		shadowOf(openTab("Category")).clickMenuItem(3);
		SearchInputActivity search = Robolectric.buildActivity(SearchInputActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
		EditText input = (EditText) search.findViewById(R.id.searchInput);
		ListView suggestions = (ListView) search.findViewById(R.id.seachinputList5_1);
		input.setText("Quiz Ni");
		AppHarness.settle(15000, () -> suggestions.getAdapter() != null && allRowTexts(suggestions).contains("Quiz Night"));
		int at = allRowTexts(suggestions).indexOf("Quiz Night");
		// The row is built again from the adapter so its title's spans can be read.
		TextView title = (TextView) suggestions.getAdapter().getView(at, null, suggestions).findViewById(R.id.listTitle);
		android.text.Spanned text = (android.text.Spanned) title.getText();
		android.text.style.ForegroundColorSpan[] spans = text.getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class);
		// Exactly one colour span covers the match: the typed Quiz Ni is 7 characters, so it spans
		// 0 to 7 of Quiz Night.
		assertEquals(1, spans.length);
		assertEquals(0xFF388CC7, spans[0].getForegroundColor());
		assertEquals(0, text.getSpanStart(spans[0]));
		assertEquals("Quiz Ni".length(), text.getSpanEnd(spans[0]));
	}

	@Test
	public void theKeyboardsSearchKeySearchesTheTypedWords() throws Exception {
		StoreStub stub = AppHarness.start();
		shadowOf(openTab("Category")).clickMenuItem(3);
		SearchInputActivity search = Robolectric.buildActivity(SearchInputActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
		EditText input = (EditText) search.findViewById(R.id.searchInput);
		ListView results = (ListView) search.findViewById(R.id.seachinputList5_2);

		// A soft keyboard's search key sends the editor action without a key event.
		int before = stub.requests.size();
		input.setText("lost letters");
		// onEditorAction with IME_ACTION_SEARCH reaches the field's editor action listener with no
		// KeyEvent. The same escaped request as the Enter path must go out.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppHarness.settle(15000, () -> results.getAdapter() != null && allRowTexts(results).contains("Lost Letters"));
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/search"), "keyword=lost%20letters");
		assertTrue(allRowTexts(results).contains("Lost Letters"));
	}
}
