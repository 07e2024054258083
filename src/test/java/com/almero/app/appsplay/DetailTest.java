/*
 * Robolectric tests of the core detail page: a view for each kind of content, the seller block
 * that folds, adding and removing a wish (including the store's already-wished answer), and
 * writing and listing user reviews with paging. The static helpers here are also used by the other
 * detail tests. They open a detail, sign a member in, and read the stub's recorded calls, which
 * look like "path {k=v, ...}". Tests take stub.requests.size() before an action, then search only
 * the calls recorded after that index. They also read a list's or toast's texts and seed the
 * stub's data through direct HTTP calls.
 */
package com.almero.app.appsplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.ui.activity.UserReviewListActivity;
import com.almero.app.appsplay.ui.activity.UserReviewWriteActivity;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.MemberPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.account.AccountApp;
import stubs.store.StoreStub;

/** C1 content detail, C6 wish add/remove, C17 user reviews: the detail page and what hangs off it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DetailTest extends AppTest {

	/**
	 * A launcher intent, so MainActivity starts as from the home screen and runs its member login.
	 */
	private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	@Test
	public void contentIdOpensTheDetailViewOfItsKind() throws Exception {
		// The table lists, for each content id, its title and texts that only that kind of detail
		// view shows.
		StoreStub stub = AppHarness.start();
		// { cid, title, texts only that kind's view shows }
		String[][] cases = {
				{ "C1002", "Word Puzzle", "1000 won", "Regular price 1500" }, // app
				{ "C3001", "River Town", "112 min", "Lee Director" }, // VOD: running time, director
				{ "C4001", "Channel 7", "Han Chef", "Buy single episodes (4 episodes)" }, // TV with episodes: broadcaster, cast, episode row
				{ "C5005", "Colours (album)", "Blue Morning", "Green Night" }, // album with its tracks
		};
		for (String[] c : cases) {
			// The count is taken per case, so each case checks only its own detail call.
			int before = stub.requests.size();
			DetailViewActivity detail = openDetail(c[0]);
			List<String> texts = AppHarness.visibleTexts(detail);
			assertFalse(c[0], detail.isFinishing());
			// Every case's texts, from index 1 on, must show. Index 0 is the content id, used only
			// as the failure message.
			for (int i = 1; i < c.length; i++) assertTrue(c[0] + " shows " + c[i] + ": " + texts, texts.contains(c[i]));
			// Both strings are searched in the joined calls. They are not required to be on the
			// same call.
			assertTrue(c[0], calls(stub, before).contains("/appsplay/contents/detail {") && calls(stub, before).contains("cid=" + c[0]));
			if (c[0].equals("C5005")) { // each track row: title, singer, album title
				// The first "Blue Morning" row starts the track, and the next three visible texts
				// must be the title, the singer and the album title, in that order.
				int row = texts.indexOf("Blue Morning");
				assertEquals(texts.toString(), List.of("Blue Morning", "Park Singer", "Colours"), texts.subList(row, row + 3));
			}
		}
	}

	@Test
	public void sellerBlockShowsThreeRowsAndATapShowsOrFoldsTheRest() throws Exception {
		AppHarness.start();
		// Brick Games (C1002) has seven seller lines: name, head, e-mail, address, phone and two more.
		DetailViewActivity detail = openDetail("C1002");
		// The seller block is the first child of mcpInfoLayout, and a tap on it toggles the
		// folding.
		android.view.ViewGroup block = (android.view.ViewGroup) ((android.view.ViewGroup) detail.findViewById(R.id.mcpInfoLayout)).getChildAt(0);
		// Folded, only the first three of the seven lines show. The name appears twice, as name
		// and as head.
		List<String> three = List.of("Brick Games", "Brick Games", "s01@seller.example");
		List<String> all = List.of("Brick Games", "Brick Games", "s01@seller.example", "12 Brick Lane, Seoul", "02-555-0101", "Business no. 101-81-00001", "Mail-order no. 2024-Seoul-0101");
		assertEquals(three, AppHarness.visibleTexts(block));
		assertEquals(View.VISIBLE, block.findViewById(R.id.description_more).getVisibility());
		// The first tap shows all seven lines and the second folds them back to three.
		block.performClick();
		assertEquals(all, AppHarness.visibleTexts(block));
		block.performClick();
		assertEquals(three, AppHarness.visibleTexts(block));

		// Fast Games (C1004) has three lines: all shown, no more arrow.
		android.view.ViewGroup few = (android.view.ViewGroup) ((android.view.ViewGroup) openDetail("C1004").findViewById(R.id.mcpInfoLayout)).getChildAt(0);
		assertEquals(List.of("Fast Games", "Fast Games", "s02@seller.example"), AppHarness.visibleTexts(few));
		// With three lines or fewer nothing is folded, so the more arrow is GONE.
		assertEquals(View.GONE, few.findViewById(R.id.description_more).getVisibility());
	}

	@Test
	public void wishButtonAddsAndRemovesTheWishTheStoreKeeps() throws Exception {
		StoreStub stub = signInAndStart();
		DetailViewActivity detail = openDetail("C2003");
		View wish = detail.findViewById(R.id.bottom_button_wish);
		// A fresh page for an item not yet wished offers to add it.
		assertEquals(detail.getString(R.string.detailcommonview_wish_add), wishLabel(wish));

		int before = stub.requests.size();
		wish.performClick();
		// The label flips only after the store answers, so the test waits for it.
		AppHarness.settle(8000, () -> detail.getString(R.string.detailcommonview_wish_delete).equals(wishLabel(wish)));
		assertEquals(detail.getString(R.string.detailcommonview_wish_delete), wishLabel(wish));
		// wishAdd carries the content id and the signed-in member's number M1001.
		assertParams(request(stub, before, "/appsplay/contents/wishAdd"), "cid=C2003", "mno=M1001");
		assertTrue(toastTexts().contains(detail.getString(R.string.detailcommonview_wish_ok)));

		// Opened again, the page shows the wish the store kept; the button now removes it.
		DetailViewActivity again = openDetail("C2003");
		// The label must come from the wish state in the store's detail answer, not from the
		// earlier page.
		View wish2 = again.findViewById(R.id.bottom_button_wish);
		assertEquals(again.getString(R.string.detailcommonview_wish_delete), wishLabel(wish2));
		before = stub.requests.size();
		wish2.performClick();
		AppHarness.settle(8000, () -> again.getString(R.string.detailcommonview_wish_add).equals(wishLabel(wish2)));
		assertEquals(again.getString(R.string.detailcommonview_wish_add), wishLabel(wish2));
		assertParams(request(stub, before, "/appsplay/contents/wishDel"), "cid=C2003", "mno=M1001");
		// A third open shows "add" again, which proves the store really dropped the wish.
		assertEquals(again.getString(R.string.detailcommonview_wish_add), wishLabel(openDetail("C2003").findViewById(R.id.bottom_button_wish)));
	}

	@Test
	public void wishOfAnItemAlreadyWishedElsewhereShowsItWished() throws Exception {
		StoreStub stub = signInAndStart();
		DetailViewActivity first = openDetail("C2001");
		// Both pages are opened before any wish, so the second one keeps showing "add" after the
		// first adds it.
		DetailViewActivity stale = openDetail("C2001");
		View staleWish = stale.findViewById(R.id.bottom_button_wish);
		first.findViewById(R.id.bottom_button_wish).performClick();
		AppHarness.settle(8000, () -> first.getString(R.string.detailcommonview_wish_delete).equals(wishLabel(first.findViewById(R.id.bottom_button_wish))));
		assertEquals(stale.getString(R.string.detailcommonview_wish_add), wishLabel(staleWish));

		// The second page still offers "add"; the store answers 351 (already wished): its message, then the page shows it wished.
		int before = stub.requests.size();
		staleWish.performClick();
		// The store's already-wished answer reaches the user as a dialog, so the test waits for
		// one to show.
		AppHarness.settle(8000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(calls(stub, before).contains("/appsplay/contents/wishAdd"));
		AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(AppHarness.visibleTexts(message.getWindow().getDecorView()).contains("Already in the wish list"));
		// Only after OK on the message does the page switch to "wished".
		message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.settle(2000, () -> stale.getString(R.string.detailcommonview_wish_delete).equals(wishLabel(staleWish)));
		assertEquals(stale.getString(R.string.detailcommonview_wish_delete), wishLabel(staleWish));
		assertFalse(stale.isFinishing());
	}

	@Test
	public void ownerWritesAReviewAndTheReviewListShowsItWithOthers() throws Exception {
		StoreStub stub = signInAndStart();
		// The store already has: a free order of C1001 by this member (its free order page), and a review by another member.
		http(stub, "/appsplaypay/down_pay.sky?step=order&cid=C1001&mno=M1001&device_id=" + com.almero.app.appsplay.util.AppsPlayUtil.getDeviceId(), null);
		// A review by M1002 is seeded so the list must show another member's row next to the
		// owner's.
		http(stub, "/appsplay/contents/estimateWriteProc", "cid=C1001&mno=M1002&content=Fun+on+the+bus");

		DetailViewActivity detail = openDetail("C1001");
		View write = detail.findViewById(R.id.reviewWrite);
		// isShown needs the button and every ancestor to be visible.
		assertTrue("owner sees the write button", write.isShown());
		write.performClick();
		Intent writeIntent = shadowOf(detail).getNextStartedActivity();
		assertEquals(UserReviewWriteActivity.class.getName(), writeIntent.getComponent().getClassName());
		UserReviewWriteActivity writer = Robolectric.buildActivity(UserReviewWriteActivity.class, writeIntent).setup().get();
		assertTrue(AppHarness.visibleTexts(writer).contains("Block Puzzle"));
		((EditText) writer.findViewById(R.id.review_edit)).setText("  Clears my head  ");
		int before = stub.requests.size();
		writer.findViewById(R.id.left_button).performClick();
		AppHarness.settle(8000, writer::isFinishing);
		assertTrue("write screen closes after the store took the review", writer.isFinishing());
		// The value must equal "Clears my head" exactly, so the spaces typed around it are trimmed
		// before sending.
		assertParams(request(stub, before, "/appsplay/contents/estimateWriteProc"), "cid=C1001", "mno=M1001", "content=Clears my head,");

		detail.findViewById(R.id.reviewCountLayout).performClick();
		Intent listIntent = shadowOf(detail).getNextStartedActivity();
		assertEquals(UserReviewListActivity.class.getName(), listIntent.getComponent().getClassName());
		UserReviewListActivity list = Robolectric.buildActivity(UserReviewListActivity.class, listIntent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.MainListView);
		AppHarness.settle(8000, () -> rowTexts(rows).contains("Clears my head"));
		List<String> texts = rowTexts(rows);
		assertTrue(texts.toString(), texts.contains("Clears my head"));
		assertTrue("own review marked as mine: " + texts, texts.contains(list.getString(R.string.listitemviewreview_review_mine)));
		assertTrue(texts.toString(), texts.contains("Fun on the bus"));
		assertTrue("other member's name: " + texts, texts.contains("Lee Friend"));
		// The " {" suffix makes this the review list call and not estimateWriteProc.
		assertTrue(calls(stub, before).contains("/appsplay/contents/estimate {"));
	}

	@Test
	public void reviewListWithMoreThanOnePageShowsTheMoreButtonAndItLoadsTheNextPage() throws Exception {
		StoreStub stub = AppHarness.start();
		// 21 reviews by another member: the list asks for 20 a page.
		for (int i = 1; i <= 21; i++) http(stub, "/appsplay/contents/estimateWriteProc", "cid=C1001&mno=M1002&content=Review+number+" + i);

		// There are 21 seeded reviews and the list asks for 20 a page, so one review must be left
		// for page two.
		DetailViewActivity detail = openDetail("C1001");
		detail.findViewById(R.id.reviewCountLayout).performClick();
		UserReviewListActivity list = Robolectric.buildActivity(UserReviewListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.MainListView);
		AppHarness.settle(8000, () -> rowTexts(rows).contains("Review number 21"));
		// The list's contains() compares whole rows, so "Review number 1" does not match "Review
		// number 21". Its absence shows the oldest review is on page two.
		assertFalse(rowTexts(rows).contains("Review number 1"));
		assertEquals("the more button's footer", 1, rows.getFooterViewsCount());
		int before = stub.requests.size();
		// The last adapter position is the footer. getView returns that footer, and its more
		// button is clicked.
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).findViewById(R.id.listMoreButton).performClick();
		AppHarness.settle(8000, () -> rowTexts(rows).contains("Review number 1"));
		// The next load asks for page 2 of the same item.
		assertParams(request(stub, before, "/appsplay/contents/estimate"), "cid=C1001", "cpage=2");
		assertTrue(rowTexts(rows).contains("Review number 1") && rowTexts(rows).contains("Review number 21"));
	}

	// ------------------------------------------------------------------------------------------ helpers

	/** Signs user1 in with the device account app, then starts the store, which logs the member in (API user info). */
	static StoreStub signInAndStart() throws Exception {
		StoreStub stub = AppHarness.start();
		AccountApp.signIn(RuntimeEnvironment.getApplication(), "user1@example.com", "token-user1", true);
		int before = stub.requests.size();
		// Starting MainActivity with the account already signed in is what triggers the member
		// login.
		Robolectric.buildActivity(MainActivity.class, LAUNCH).setup();
		// The category list is asked for once the user info reply is taken in; the member check gives the member state.
		AppHarness.settle(15000, () -> calls(stub, before).contains("/appsplay/category/main") && AppSettings.getInstance().getMemberState() == 2);
		// The login's calls are the buyer check and the user info, both keyed by the account name.
		assertParams(request(stub, before, "/appsplay/member/NotBuyerCheck"), "ID=user1@example.com");
		assertParams(request(stub, before, "/appsplay/user/info"), "id=user1@example.com");
		assertEquals("M1001", MemberPrefs.getInstance().getMno());
		assertEquals("member with a device account", 2, AppSettings.getInstance().getMemberState());
		return stub;
	}

	/** Opens the detail the way the lists do: CONTENT_ID, at stack depth 10. */
	static DetailViewActivity openDetail(String cid) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailViewActivity.class);
		intent.putExtra("CONTENT_ID", cid);
		intent.putExtra("ACTIVITY_DEPTH", 10);
		DetailViewActivity detail = Robolectric.buildActivity(DetailViewActivity.class, intent).setup().get();
		// The page is ready when the loading layout no longer shows and the wish button exists.
		// The assertion below then tells a timeout apart.
		AppHarness.settle(10000, () -> detail.getProgressLayout().getVisibility() != View.VISIBLE && detail.findViewById(R.id.bottom_button_wish) != null);
		assertNotNull(cid + " detail view built", detail.findViewById(R.id.bottom_button_wish));
		return detail;
	}

	static String wishLabel(View wishButton) {
		// The label is the wish_text view inside the button, which reads either add or delete.
		return ((android.widget.TextView) wishButton.findViewById(R.id.wish_text)).getText().toString();
	}

	/** The calls the stub recorded since from, copied: the stub goes on recording while the app runs. */
	static List<String> since(StoreStub stub, int from) {
		// from must not exceed the current count, or subList throws.
		List<String> all = new ArrayList<String>(stub.requests);
		return all.subList(from, all.size());
	}

	static String calls(StoreStub stub, int from) {
		// Calls are joined with newlines so callers can search them with contains().
		return String.join("\n", since(stub, from));
	}

	/** The first call to the path since from, as the stub recorded it: "path {param=value, ...}". */
	static String request(StoreStub stub, int from, String path) {
		// The space after the path keeps "/appsplay/contents/estimate" from matching
		// "/appsplay/contents/estimateWriteProc".
		for (String r : since(stub, from)) if (r.startsWith(path + " ")) return r;
		// On failure every call since from is listed, to show what was asked instead.
		throw new AssertionError("no call to " + path + " in\n" + calls(stub, from));
	}

	static void assertParams(String request, String... params) {
		// For "/x {cid=C1, mno=M1}", p becomes "cid=C1, mno=M1,". "mno=M1" must appear as "
		// mno=M1," and the first parameter as a prefix "cid=C1,". The trailing comma keeps
		// "cid=C1" from matching "cid=C10".
		String p = request.substring(request.indexOf('{') + 1, request.lastIndexOf('}')) + ",";
		for (String want : params) assertTrue(want + " in " + request, p.contains(" " + want + (want.endsWith(",") ? "" : ",")) || p.startsWith(want + (want.endsWith(",") ? "" : ",")));
	}

	/** The texts of a list's rows as its adapter draws them (header rows included). */
	static List<String> rowTexts(ListView list) {
		java.util.ArrayList<String> out = new java.util.ArrayList<String>();
		android.widget.ListAdapter a = list.getAdapter();
		// Each row is drawn fresh (null convertView), headers and footers included. A null adapter
		// gives an empty list.
		for (int i = 0; a != null && i < a.getCount(); i++) out.addAll(AppHarness.visibleTexts(a.getView(i, null, list)));
		return out;
	}

	/** The texts of the latest toast (the app's toasts are custom views). */
	static List<String> toastTexts() {
		java.util.ArrayList<String> out = new java.util.ArrayList<String>();
		Toast t = ShadowToast.getLatestToast();
		// No toast, or a toast without a custom view, gives an empty list.
		if (t != null && t.getView() != null) out.addAll(AppHarness.visibleTexts(t.getView()));
		return out;
	}

	/** A call to the store stub from outside the app (setting up what the store already holds). */
	static String http(StoreStub stub, String path, String form) throws Exception {
		// address() already holds host and port. A form makes this a POST with a form-encoded
		// body, as the store's form handlers read it.
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + stub.address() + path).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream o = c.getOutputStream()) {
				o.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			// An error status makes getInputStream throw, so a seed the stub refuses fails the
			// test at once.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
