/*
 * Robolectric tests that drive the Recommend and App Story tabs of MainActivity and the smart
 * finder with its genre and year pickers against the stub store that AppHarness.start() returns.
 * Each test first saves the stub's request count. It then acts on the screen and waits with
 * AppHarness.settle until the list's adapter has data rows. Then it checks, through DetailTest,
 * the request made after that mark and the row texts shown. Pager pages are reached by reflection
 * on the activity's pageViews, and swipes are finished by moving the main looper's clock. In the
 * picker tests, the intent the picker starts is fed to a new SmartFinderActivity, so its extras
 * travel from picker to finder.
 */
package com.almero.app.appsplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.almero.app.appsplay.ui.activity.AppStoryActivity;
import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.ui.activity.RecommendActivity;
import com.almero.app.appsplay.ui.activity.SmartFinderActivity;
import com.almero.app.appsplay.ui.activity.SmartFinderSelectGenreActivity;
import com.almero.app.appsplay.ui.activity.SmartFinderSelectYearActivity;
import com.almero.app.appsplay.ui.comp.ExViewPager;
import com.almero.app.appsplay.ui.view.RecommendView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.List;

import stubs.store.StoreStub;

/** B1 Recommend "Today" paging, B2 Recommend "Event" list, B4 App Story, B15 smart finder, B16 genre and B18 year pickers. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrowseMoreTest extends AppTest {

	/**
	 * Launcher intent shared by every openTab call, so MainActivity is built as the home screen
	 * would start it.
	 */
	private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	// ------------------------------------------------------------------ B1, B2: Recommend tab

	@Test
	public void todayMoreButtonAsksForTheSecondPageAndShowsItsRows() throws Exception {
		// The returned stub records each request the app makes; its list size is used below as a
		// mark.
		StoreStub stub = AppHarness.start();
		RecommendActivity recommend = (RecommendActivity) openTab(0);
		ListView today = pageList(recommend, 0);
		// The first page arrives asynchronously, so rows are counted only after settle sees some.
		AppHarness.settle(15000, () -> dataRows(today) > 0);
		int firstPage = dataRows(today);
		// banner, 3-image block and wide image, then 6 rows of two images
		assertEquals(3 + 6, firstPage);

		// The store's 33 items after the first five make 14 rows: pages 2 and 3 follow, then no "more".
		for (int page = 2; page <= 3; page++) {
			// shown is copied into a fresh local each pass because the lambda can capture only
			// effectively final locals, and page is not one. before limits DetailTest.request to
			// requests made after this click.
			int before = stub.requests.size(), shown = dataRows(today);
			assertNotNull("more button shown while pages are left", moreButton(today));
			moreButton(today).performClick();
			AppHarness.settle(15000, () -> dataRows(today) > shown);
			// Traced: the rows go 9, then 15 (cpage=2 adds 6), then 17 (cpage=3 adds the last 2 of
			// the 14 rows).
			DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/recommend/appsPlayTodayListV3"), "cpage=" + page, "rows=6");
			assertTrue("page " + page + " rows shown: " + dataRows(today), dataRows(today) > shown);
		}
		// 3 fixed rows plus 6 + 6 + 2 item rows.
		assertEquals(3 + 14, dataRows(today));
		assertTrue("last page: no more button", moreButton(today) == null);
	}

	// ------------------------------------------------------------------ B3: special event overlay

	@Test
	public void specialEventOverlayShowsOnRecommendAndItsCloseButtonHidesIt() throws Exception {
		AppHarness.start();
		RecommendActivity recommend = (RecommendActivity) openTab(0);
		View overlay = recommend.findViewById(R.id.RecommendSpecialEventLayout), picture = recommend.findViewById(R.id.RecommendSpecialWebView);
		View close = recommend.findViewById(R.id.RecommendSpecialCloseButton), check = recommend.findViewById(R.id.RecommendSpecialCheckLayout);
		// isShown is true only when the view and all its ancestors are visible, so this checks the
		// whole overlay on open.
		assertTrue(overlay.isShown() && picture.isShown() && close.isShown() && check.isShown());
		close.performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		// With the overlay GONE, its children report not shown even if their own visibility is
		// unchanged.
		assertFalse(picture.isShown() || close.isShown() || check.isShown());
	}

	/**
	 * The events page is loaded only after the pager reaches page 1, so the request mark is taken
	 * after today's rows settle.
	 */
	@Test
	public void eventTitleOpensTheEventPageWithTheStoresEventList() throws Exception {
		StoreStub stub = AppHarness.start();
		RecommendActivity recommend = (RecommendActivity) openTab(0);
		ListView today = pageList(recommend, 0);
		AppHarness.settle(15000, () -> dataRows(today) > 0);

		int before = stub.requests.size();
		// The title's right button moves the pager to page 1, and swipeEnds lets that move finish.
		recommend.findViewById(R.id.recommendTitleRight).performClick();
		swipeEnds();
		ListView events = pageList(recommend, 1);
		AppHarness.settle(15000, () -> dataRows(events) > 0);
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/recommend/eventListV3"), "cpage=1", "rows=10");
		// two banner rows, then the three events of the store
		assertEquals(2 + 3, dataRows(events));
		// Titles are matched by substring, so a row whose text holds more than the title still
		// counts.
		List<String> texts = DetailTest.rowTexts(events);
		for (String title : new String[] { "Winter puzzle week", "Autumn film festival", "New music Fridays" }) {
			assertTrue(title + " in " + texts, texts.stream().anyMatch(t -> t.contains(title)));
		}
		assertTrue("one page of events: no more button", moreButton(events) == null);
	}

	/**
	 * A finger put down mid-settle must freeze the pager at its current offset; releasing it lets
	 * the settle complete.
	 */
	@Test
	public void touchWhileThePagerSettlesHoldsItUnderTheFingerUntilRelease() throws Exception {
		AppHarness.start();
		RecommendActivity recommend = (RecommendActivity) openTab(0);
		ExViewPager pager = (ExViewPager) recommend.findViewById(R.id.viewFlipper);
		recommend.findViewById(R.id.recommendTitleRight).performClick();
		// Only 100 ms of the 400 ms settle runs, so the pager stops part way, between 0 and its
		// width.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		long now = android.os.SystemClock.uptimeMillis();
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state.
		pager.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		int held = pager.getScrollX();
		swipeEnds();
		assertTrue("settle under way: " + held, held > 0 && held < pager.getWidth());
		// A full extra second passes, yet the scroll offset stays where the finger caught it.
		assertEquals("the finger holds the page", held, pager.getScrollX());
		assertEquals(0, pager.getCurrentItem());
		// The release is stamped one second after the press, matching the time swipeEnds moved the
		// clock.
		pager.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1000, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
		swipeEnds();
		assertEquals("released: settles on the nearer page", 1, pager.getCurrentItem());
		// Page 1 sits one page width to the right, so its scroll offset equals the width.
		assertEquals(pager.getWidth(), pager.getScrollX());
	}

	/**
	 * Covers a second today page whose reply is queued while a swipe to the events page completes,
	 * so both pages must end filled.
	 */
	@Test
	public void todayReplyWaitingWhenTheSwipeToEventsEndsFillsTheTodayPage() throws Exception {
		StoreStub stub = AppHarness.start();
		RecommendActivity recommend = (RecommendActivity) openTab(0);
		ListView today = pageList(recommend, 0), events = pageList(recommend, 1);
		AppHarness.settle(15000, () -> dataRows(today) > 0);
		int before = stub.requests.size();
		moreButton(today).performClick();
		// Polls up to 300 × 50 ms for the stub to log the cpage=2 call. The sleep after it gives
		// the reply time to arrive while the main looper is not run.
		for (int i = 0; i < 300 && !DetailTest.calls(stub, before).contains("cpage=2"); i++) Thread.sleep(50);
		Thread.sleep(1000);
		// The second today page waits on the main thread while the swipe's last frame selects the event page.
		recommend.findViewById(R.id.recommendTitleRight).performClick();
		// getDeclaredMethod finds completeScroll only if ExViewPager itself declares it. Calling
		// it with 1 stands in for the swipe's last frame without running the animation.
		java.lang.reflect.Method end = ExViewPager.class.getDeclaredMethod("completeScroll", int.class);
		end.setAccessible(true);
		end.invoke(recommend.findViewById(R.id.viewFlipper), 1);
		AppHarness.settle(15000, () -> dataRows(today) > 3 + 6 && dataRows(events) > 0);
		// Page 2 adds 6 rows to the first 9, giving 15.
		assertEquals(3 + 12, dataRows(today));
		assertEquals(2 + 3, dataRows(events));
	}

	// ------------------------------------------------------------------ B4: App Story

	@Test
	public void appStoryShowsExpertReviewsThenAppStarReviews() throws Exception {
		// The mark is taken before the tab opens, because opening App Story itself sends the
		// expert review request.
		StoreStub stub = AppHarness.start();
		int before = stub.requests.size();
		AppStoryActivity story = (AppStoryActivity) openTab(1);
		ListView expert = pageList(story, 0);
		AppHarness.settle(15000, () -> dataRows(expert) > 0);
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/recommend/specialistReviewListV3"), "cpage=1");
		List<String> texts = DetailTest.rowTexts(expert);
		assertTrue(texts.toString(), texts.contains("Expert Han"));
		assertTrue(texts.toString(), texts.contains("This week's pick"));
		assertTrue(texts.toString(), texts.contains("A racer that respects your time"));
		// 1 header row and the 3 reviews in the store.
		assertEquals("expert header and three reviews", 1 + 3, dataRows(expert));
		// The store holds one page of reviews (10 a page), so no "more" is offered.
		assertTrue(moreButton(expert) == null);

		// A fresh mark so the app star request is searched only among calls made by the swipe.
		int before2 = stub.requests.size();
		story.findViewById(R.id.recommendTitleRight).performClick();
		swipeEnds();
		ListView stars = pageList(story, 1);
		AppHarness.settle(15000, () -> dataRows(stars) > 0);
		DetailTest.assertParams(DetailTest.request(stub, before2, "/appsplay/recommend/appStartReviewListV3"), "cpage=1");
		List<String> starTexts = DetailTest.rowTexts(stars);
		assertTrue(starTexts.toString(), starTexts.contains("I play it on the bus"));
		assertTrue(starTexts.toString(), starTexts.contains("App star Oh"));
	}

	// ------------------------------------------------------------------ B15, B16, B18: smart finder and its pickers

	@Test
	public void smartFinderShowsTheStoresMovieTvAndMusicResultsPerTab() throws Exception {
		StoreStub stub = AppHarness.start();
		int before = stub.requests.size();
		// As SearchInputActivity starts it before a category tab is chosen: CATEGORY_NID "" and the member number.
		SmartFinderActivity finder = openFinder(new Intent(RuntimeEnvironment.getApplication(), SmartFinderActivity.class)
				.putExtra("CATEGORY_NID", "").putExtra("USER_MNO", ""));
		ListView movies = (ListView) finder.findViewById(R.id.smartfinderresultList0);
		AppHarness.settle(15000, () -> dataRows(movies) > 0);
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/smartFind/main"), "nid=30000000", "cpage=1", "rows=20");
		assertRows(movies, "River Town", "Lost Letters", "Funny Farm", "Office Laughs", "Drama Double");

		before = stub.requests.size();
		// Each tab button shows its own result list (0, 1, 2) and hides the previous one, asking
		// again with that tab's nid.
		finder.findViewById(R.id.startSmartFinderTvButton).performClick();
		ListView tv = (ListView) finder.findViewById(R.id.smartfinderresultList1);
		AppHarness.settle(15000, () -> dataRows(tv) > 0);
		assertTrue(tv.isShown() && !movies.isShown());
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/smartFind/main"), "nid=40000000");
		assertRows(tv, "Cooking Show", "Evening News", "Quiz Night");

		before = stub.requests.size();
		finder.findViewById(R.id.startSmartFinderMusicButton).performClick();
		ListView music = (ListView) finder.findViewById(R.id.smartfinderresultList2);
		AppHarness.settle(15000, () -> dataRows(music) > 0);
		assertTrue(music.isShown() && !tv.isShown());
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/smartFind/main"), "nid=50000000");
		assertRows(music, "Blue Morning", "Late Trio", "Colours (album)");
	}

	@Test
	public void genrePickerListsTheCategorysGenresAndTheFinderSearchesThePickedOne() throws Exception {
		StoreStub stub = AppHarness.start();
		int before = stub.requests.size();
		// Null years give the movie-tab extras with no year range chosen.
		SmartFinderSelectGenreActivity picker = Robolectric.buildActivity(SmartFinderSelectGenreActivity.class, pickerIntent(SmartFinderSelectGenreActivity.class, null, null)).setup().get();
		ListView genres = (ListView) picker.findViewById(R.id.smartfindergenreList);
		AppHarness.settle(15000, () -> dataRows(genres) > 0);
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/smartFind/genre"), "nid=30000000");
		assertEquals(2, dataRows(genres));
		assertRows(genres, "Drama", "Comedy");

		// OK with no genre picked: the "no genre" message, and the picker stays.
		picker.findViewById(R.id.okbutton).performClick();
		AppHarness.settle(2000, () -> latestDialogShows(picker.getString(R.string.smartfinder_not_genre)));
		assertTrue(latestDialogShows(picker.getString(R.string.smartfinder_not_genre)));
		assertFalse(picker.isFinishing());
		org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

		// Position and id 1 pick the second genre, Comedy, whose nid comes back as 30000102.
		genres.performItemClick(genres.getAdapter().getView(1, null, genres), 1, 1);
		// Clears intents queued earlier so the next getNextStartedActivity read gets the one OK
		// starts.
		drainStarted();
		picker.findViewById(R.id.okbutton).performClick();
		assertTrue(picker.isFinishing());
		// The picker starts SmartFinderActivity with the choice as extras rather than returning a
		// result.
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SmartFinderActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("30000102", back.getStringExtra("CATEGORY_GENRE_NID"));
		assertEquals("Comedy", back.getStringExtra("CONTENT_NAME"));

		before = stub.requests.size();
		SmartFinderActivity finder = openFinder(back);
		ListView movies = (ListView) finder.findViewById(R.id.smartfinderresultList0);
		AppHarness.settle(15000, () -> dataRows(movies) > 0);
		// The genre intent's extras reach the finder, which sends genre_nid with the category nid.
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/smartFind/main"), "nid=30000000", "genre_nid=30000102");
		assertEquals(2, dataRows(movies));
		assertRows(movies, "Funny Farm", "Office Laughs");
		assertEquals("Comedy", ((android.widget.TextView) finder.findViewById(R.id.smartFinderGanreButton)).getText().toString());
	}

	@Test
	public void yearPickerStepsTheStartYearAndTheFinderSearchesThatRange() throws Exception {
		StoreStub stub = AppHarness.start();
		// Start 2020 and end 2022; one step each way brings both to 2021.
		SmartFinderSelectYearActivity picker = Robolectric.buildActivity(SmartFinderSelectYearActivity.class, pickerIntent(SmartFinderSelectYearActivity.class, "2020", "2022")).setup().get();
		// Start wheel one year up (2021), end wheel one year down (2021).
		tap(picker.findViewById(R.id.upbuttonleft));
		tap(picker.findViewById(R.id.downbuttonright));
		drainStarted();
		tap(picker.findViewById(R.id.okbutton));
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(back);
		assertEquals(SmartFinderActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("2021", back.getStringExtra("CATEGORY_START_YEAR"));
		assertEquals("2021", back.getStringExtra("CATEGORY_END_YEAR"));

		int before = stub.requests.size();
		SmartFinderActivity finder = openFinder(back);
		ListView movies = (ListView) finder.findViewById(R.id.smartfinderresultList0);
		AppHarness.settle(15000, () -> dataRows(movies) > 0);
		DetailTest.assertParams(DetailTest.request(stub, before, "/appsplay/search/smartFind/main"), "nid=30000000", "year_from=2021", "year_to=2021");
		assertEquals(2, dataRows(movies));
		assertRows(movies, "River Town", "Drama Double");
		// The finder's year button shows the range as start-end.
		assertEquals("2021-2021", ((android.widget.TextView) finder.findViewById(R.id.smartFinderYearButton)).getText().toString());
	}

	@Test
	public void yearPickerRefusesAStartAfterTheEnd() throws Exception {
		AppHarness.start();
		// Start and end both 2021, so one step up makes the start 2022, after the end.
		SmartFinderSelectYearActivity picker = Robolectric.buildActivity(SmartFinderSelectYearActivity.class, pickerIntent(SmartFinderSelectYearActivity.class, "2021", "2021")).setup().get();
		tap(picker.findViewById(R.id.upbuttonleft));
		drainStarted();
		tap(picker.findViewById(R.id.okbutton));
		assertTrue(latestDialogShows(picker.getString(R.string.smartfinder_not_year)));
		// getNextStartedActivity gives null here because drainStarted emptied the queue and the
		// refusal starts nothing.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	// ------------------------------------------------------------------ helpers

	/** The extras SmartFinderActivity puts when its genre / year button is released on the movie tab. */
	private static Intent pickerIntent(Class<?> picker, String startYear, String endYear) {
		// Each null is cast to String so the call binds to putExtra(String, String); a bare null
		// would match several overloads and not compile.
		return new Intent(RuntimeEnvironment.getApplication(), picker).putExtra("SAMRTFIND_STATUS", "Movie").putExtra("CATEGORY_NID", "30000000")
				.putExtra("CONTENT_NAME", (String) null).putExtra("CATEGORY_PEOPLE", (String) null).putExtra("CATEGORY_PERSON_TYPE", (String) null)
				.putExtra("CATEGORY_START_YEAR", startYear).putExtra("CATEGORY_END_YEAR", endYear).putExtra("CATEGORY_GENRE_NID", (String) null);
	}

	private static SmartFinderActivity openFinder(Intent intent) {
		// setup() takes the activity through create, start and resume, so its first request is
		// sent.
		return Robolectric.buildActivity(SmartFinderActivity.class, intent).setup().get();
	}

	private static void assertRows(ListView list, String... titles) {
		List<String> texts = DetailTest.rowTexts(list);
		// Unlike the event test, each title must equal a whole row text.
		for (String t : titles) assertTrue(t + " in " + texts, texts.contains(t));
	}

	/** A finger press and release on the view (the pickers act on touch, not on click). */
	private static void tap(View v) {
		long now = android.os.SystemClock.uptimeMillis();
		// Press and release at the same point 50 ms apart; idle then runs what the touch posted on
		// the main looper.
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static void drainStarted() {
		// Each call removes one queued intent, so the empty loop ends once the queue is empty.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
	}

	private static boolean latestDialogShows(String text) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// False when no dialog was made, it is dismissed, or its decor view lacks the text.
		return d != null && d.isShowing() && AppHarness.visibleTexts(d.getWindow().getDecorView()).contains(text);
	}

	// ------------------------------------------------------------------ helpers (Recommend / App Story)

	/** Launches the store and opens the given MainActivity tab the way the TabHost starts it. */
	private static Activity openTab(int index) throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, LAUNCH).setup().get();
		TabHost tabHost = main.getTabHost();
		ShadowTabHost tabs = Shadow.extract(tabHost);
		// Waits until the TabHost holds a "Recommend" spec, so setCurrentTab doesn't act on a host
		// with no tabs yet. In this file, index 0 is Recommend and 1 is App Story.
		AppHarness.settle(15000, () -> tabs.getSpecByTag("Recommend") != null);
		tabHost.setCurrentTab(index);
		return AppHarness.openCurrentTab(tabHost);
	}

	/** Lets the pager's settle animation (400 ms) run to its end, as the device clock would. */
	private static void swipeEnds() {
		// 1000 ms covers the 400 ms settle with room to spare; the looper runs every frame due in
		// that time.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
	}

	/** The list of one pager page (a RecommendView) of the Recommend / App Story screen. */
	private static ListView pageList(Activity screen, int page) throws Exception {
		// getDeclaredField looks only in the screen's own class. A page not yet in the SparseArray
		// comes back null, and findViewById then fails.
		java.lang.reflect.Field f = screen.getClass().getDeclaredField("pageViews");
		f.setAccessible(true);
		RecommendView view = (RecommendView) ((android.util.SparseArray<?>) f.get(screen)).get(page);
		return (ListView) view.findViewById(R.id.view_list);
	}

	/** Rows of the list's own data (no header or footer). */
	private static int dataRows(ListView list) {
		ListAdapter a = list.getAdapter();
		// With headers or footers the adapter counts them too. For example, 10 entries with no
		// header and one footer give 9. No adapter yet gives 0, so settle keeps waiting.
		return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The list's "more" button, if its footer is shown. */
	private static View moreButton(ListView list) {
		if (list.getFooterViewsCount() == 0) return null;
		// The footer is the adapter's last position, so getView there builds the footer holding
		// the more button.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		View more = footer.findViewById(R.id.listMoreButton);
		// A footer whose button is hidden counts as no more button.
		return more != null && more.getVisibility() == View.VISIBLE ? more : null;
	}
}
