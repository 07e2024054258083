/*
 * Robolectric tests of other ways into the detail screen. A package name is looked up as a content
 * id first, and an unknown package closes the screen. An age gate refuses adult content to one
 * member and shows it to another, both signed in through the device account app. The contents
 * button of a package opens its item list, and a TV show's episode row opens its episode list. The
 * static helpers here also serve other detail tests: they find dialogs in Robolectric's
 * shown-dialog list, click views by their text, and accept any terms offer that shows up during a
 * member login.
 */
package com.almero.app.appsplay;

import static com.almero.app.appsplay.DetailTest.assertParams;
import static com.almero.app.appsplay.DetailTest.calls;
import static com.almero.app.appsplay.DetailTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.GroupItemDownActivity;
import com.almero.app.appsplay.ui.activity.TVEachDownloadActivity;
import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.MemberPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.account.AccountApp;
import stubs.store.StoreStub;

/** C2 detail by package name, C3 age gate, C14 package contents, C15 TV episodes, (P9 and M4: see the report). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DetailMoreTest extends AppTest {

	/**
	 * A launcher intent, so MainActivity starts as it does from the home screen and runs its
	 * member login.
	 */
	private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	@Test
	public void packageNameFromAnotherAppOpensThatItemsDetail() throws Exception {
		StoreStub stub = AppHarness.start();
		int before = stub.requests.size();
		// The intent carries only PACKAGENAME. openDetail cannot be used because it always sets
		// CONTENT_ID.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailViewActivity.class);
		intent.putExtra("PACKAGENAME", "com.example.game.wordpuzzle");
		DetailViewActivity detail = Robolectric.buildActivity(DetailViewActivity.class, intent).setup().get();
		// The detail counts as ready once the wish button exists and the loading layout no longer
		// shows.
		AppHarness.settle(10000, () -> detail.findViewById(R.id.bottom_button_wish) != null && detail.getProgressLayout().getVisibility() != View.VISIBLE);
		// The order of calls is getCID with the package name, then detail with the id it returned
		// (C1002).
		assertParams(request(stub, before, "/appsplay/contents/getCID"), "package_name=com.example.game.wordpuzzle");
		assertParams(request(stub, before, "/appsplay/contents/detail"), "cid=C1002");
		assertFalse(detail.isFinishing());
		assertTrue(AppHarness.visibleTexts(detail).toString(), AppHarness.visibleTexts(detail).contains("Word Puzzle"));
	}

	@Test
	public void packageTheStoreDoesNotKnowClosesTheScreen() throws Exception {
		StoreStub stub = AppHarness.start();
		int before = stub.requests.size();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailViewActivity.class);
		intent.putExtra("PACKAGENAME", "com.example.not.in.store");
		DetailViewActivity detail = Robolectric.buildActivity(DetailViewActivity.class, intent).setup().get();
		AppHarness.settle(10000, detail::isFinishing);
		assertTrue(detail.isFinishing());
		assertParams(request(stub, before, "/appsplay/contents/getCID"), "package_name=com.example.not.in.store");
		// The " {" suffix matches the detail call itself and no longer path that starts the same
		// way. Its absence shows the lookup failure stopped the load.
		assertFalse(calls(stub, before).contains("/appsplay/contents/detail {"));
	}

	@Test
	public void adultContentIsRefusedToAnUnderAgeMember() throws Exception {
		// M1002 is the member the store treats as under age for C1005.
		StoreStub stub = signInAndStart("user2@example.com", "M1002");
		int before = stub.requests.size();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailViewActivity.class);
		intent.putExtra("CONTENT_ID", "C1005");
		intent.putExtra("ACTIVITY_DEPTH", 10);
		DetailViewActivity detail = Robolectric.buildActivity(DetailViewActivity.class, intent).setup().get();
		String notice = detail.getString(R.string.adult_popup_notice);
		// Logging in may offer terms first, so this waits for either the refusal or the terms
		// dialog and agrees if needed.
		agreeToTermsIfOffered(() -> refusal(notice) != null);
		// The detail request carries the member number, which the store needs for the age check.
		assertParams(request(stub, before, "/appsplay/contents/detail"), "cid=C1005", "mno=M1002");
		android.app.Dialog refusal = refusal(notice);
		assertNotNull("refusal shown", refusal);
		// No wish button means the refusal came before any detail layout was built.
		assertNull("no detail view is built", detail.findViewById(R.id.bottom_button_wish));
		// Pressing the refusal's OK button is what closes the screen.
		click(refusal.getWindow().getDecorView(), detail.getString(R.string.common_button_ok));
		AppHarness.settle(2000, detail::isFinishing);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void adultContentIsShownToAnAdultMember() throws Exception {
		StoreStub stub = signInAndStart("user1@example.com", "M1001");
		int before = stub.requests.size();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailViewActivity.class);
		intent.putExtra("CONTENT_ID", "C1005");
		intent.putExtra("ACTIVITY_DEPTH", 10);
		DetailViewActivity detail = Robolectric.buildActivity(DetailViewActivity.class, intent).setup().get();
		agreeToTermsIfOffered(() -> detail.findViewById(R.id.bottom_button_wish) != null);
		assertNotNull("detail view built", detail.findViewById(R.id.bottom_button_wish));
		// Opening adult content logs the member in on the way, so the user info call appears after
		// the count taken above.
		assertParams(request(stub, before, "/appsplay/user/info"), "id=user1@example.com");
		assertFalse(detail.isFinishing());
		assertTrue(AppHarness.visibleTexts(detail).contains("Night Casino"));
	}

	@Test
	public void packageContentsButtonListsTheItemsInThePackage() throws Exception {
		StoreStub stub = AppHarness.start();
		DetailViewActivity detail = DetailTest.openDetail("C2005");
		View count = detail.findViewById(R.id.groupitems_text);
		assertNotNull("package shows its contents button", count);
		// The count text may sit inside a clickable row, so the click goes to its nearest
		// clickable ancestor.
		clickable(count).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(GroupItemDownActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("C2005", next.getStringExtra("CONTENT_ID"));
		int before = stub.requests.size();
		GroupItemDownActivity group = Robolectric.buildActivity(GroupItemDownActivity.class, next).setup().get();
		// The list may not exist yet when settling starts, so the instanceof check comes before
		// rowTexts is called on it.
		AppHarness.settle(10000, () -> group.findViewById(R.id.MainListView) instanceof ListView && DetailTest.rowTexts((ListView) group.findViewById(R.id.MainListView)).contains("Unit Converter"));
		List<String> rows = DetailTest.rowTexts((ListView) group.findViewById(R.id.MainListView));
		assertTrue(rows.toString(), rows.contains("Pocket Notes") && rows.contains("Unit Converter"));
		assertTrue(AppHarness.visibleTexts(group).toString(), AppHarness.visibleTexts(group).contains("Office Pack"));
		// The package contents are asked for as page 1 with 20 rows.
		assertParams(request(stub, before, "/appsplay/contents/package"), "cid=C2005", "cpage=1", "rows=20");
	}

	@Test
	public void episodeRowOpensTheEpisodeListOfTheShow() throws Exception {
		StoreStub stub = AppHarness.start();
		DetailViewActivity detail = DetailTest.openDetail("C4001");
		clickable(detail.findViewById(R.id.eachdown_text)).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(TVEachDownloadActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("C4001", next.getStringExtra("CONTENT_ID"));
		int before = stub.requests.size();
		TVEachDownloadActivity episodes = Robolectric.buildActivity(TVEachDownloadActivity.class, next).setup().get();
		AppHarness.settle(10000, () -> episodes.findViewById(R.id.MainListView) instanceof ListView && String.join("|", DetailTest.rowTexts((ListView) episodes.findViewById(R.id.MainListView))).contains("Cooking Show 1"));
		List<String> rows = DetailTest.rowTexts((ListView) episodes.findViewById(R.id.MainListView));
		String all = String.join("|", rows);
		// The rows are joined with "|" so each episode title can be searched in one string.
		for (int i = 1; i <= 4; i++) assertTrue(all, all.contains("Cooking Show " + i));
		// The index of episode 4 must be lower than that of episode 1, so the list is newest
		// first.
		assertTrue("newest episode first: " + all, all.indexOf("Cooking Show 4") < all.indexOf("Cooking Show 1"));
		// Episodes are asked for as page 1 of 20 with search_flag=2.
		assertParams(request(stub, before, "/appsplay/contents/series"), "cid=C4001", "cpage=1", "rows=20", "search_flag=2");
	}

	// ------------------------------------------------------------------------------------------ helpers

	/**
	 * The adult check logs the member in on the way; the store may then offer terms the member has not agreed to
	 * (the stub keeps approvals for the whole run): the user agrees to all. Then waits for done.
	 */
	static void agreeToTermsIfOffered(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Settling ends on whichever comes first: the caller's goal, or a terms dialog.
		AppHarness.settle(10000, () -> done.getAsBoolean() || termsDialog() != null);
		// Terms are handled only if the goal was not reached and a terms dialog is showing.
		// Otherwise the method returns at once.
		if (!done.getAsBoolean() && termsDialog() != null) {
			View terms = termsDialog().getWindow().getDecorView();
			// Fails if any shown label merely spells its own view id, which would mean a string
			// resource was not set on it.
			assertTrue(AppHarness.visibleTexts(terms).toString(), viewIdTexts(terms).isEmpty());
			// The agree-all box must be ticked before OK, then the caller's goal is awaited again.
			terms.findViewById(R.id.tot_agree_check).performClick();
			terms.findViewById(R.id.agree_ok).performClick();
			AppHarness.settle(10000, done);
		}
	}

	/**
	 * Climbs parents until a clickable view is found. A non-View parent ends the climb with null,
	 * and the assertion then fails.
	 */
	static View clickable(View v) {
		while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
		assertNotNull(v);
		return v;
	}

	/** Clicks the view that shows the text (or its nearest clickable parent). */
	static void click(View root, String text) {
		// find returns the first TextView in depth-first order whose whole text equals the given
		// one.
		View v = find(root, text);
		while (v != null && !v.isClickable()) v = (View) v.getParent();
		// The text is the failure message, so a missing label names itself.
		assertNotNull(text, v);
		v.performClick();
	}

	private static View find(View v, String text) {
		// The whole text must match exactly; a partial or case-different match does not count.
		if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	/** The member's terms dialog (its agree button), if one shows. */
	static android.app.Dialog termsDialog() {
		// A terms dialog is recognized by having an agree_ok view, so other showing dialogs are
		// passed over.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.agree_ok) != null) return d;
		return null;
	}

	/** The shown texts that only repeat their view's id ("agree ok" on R.id.agree_ok, "receive mail agree check" on receiveMailAgreeCheck). */
	static java.util.List<String> viewIdTexts(View v) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		// An invisible view returns an empty list at once, so its whole subtree is skipped even
		// where children are visible.
		if (v.getVisibility() != View.VISIBLE) return out;
		if (v instanceof android.widget.TextView && v.getId() != View.NO_ID) {
			// For example, "agree_ok" becomes "agree ok" and "receiveMailAgreeCheck" becomes
			// "receive Mail Agree Check". Either one then matches its label ignoring case.
			String id = v.getResources().getResourceEntryName(v.getId()).replaceAll("([a-z])([A-Z])", "$1 $2").replace('_', ' ');
			String text = ((android.widget.TextView) v).getText().toString();
			if (text.equalsIgnoreCase(id)) out.add(text);
		}
		// Results from each child subtree are appended in order.
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(viewIdTexts(((android.view.ViewGroup) v).getChildAt(i)));
		return out;
	}

	/** The showing dialog with the given text, if any (other dialogs, such as the terms offer, may show too). */
	static android.app.Dialog refusal(String text) {
		// The first showing dialog whose visible texts include the given text is returned. A terms
		// dialog without that text is passed over.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && AppHarness.visibleTexts(d.getWindow().getDecorView()).contains(text)) return d;
		return null;
	}

	/** Signs the account in with the device account app, then starts the store, which logs the member in. */
	static StoreStub signInAndStart(String account, String mno) throws Exception {
		// The account is registered with the account app before MainActivity starts, so the
		// store's start finds it and logs the member in.
		StoreStub stub = AppHarness.start();
		AccountApp.signIn(RuntimeEnvironment.getApplication(), account, "token-" + account, true);
		int before = stub.requests.size();
		Robolectric.buildActivity(MainActivity.class, LAUNCH).setup();
		// The member counts as logged in once the main category list has been asked for and the
		// member state is 2.
		AppHarness.settle(15000, () -> calls(stub, before).contains("/appsplay/category/main") && AppSettings.getInstance().getMemberState() == 2);
		// The member number the login stored must be the one the caller expects for this account.
		assertEquals(mno, MemberPrefs.getInstance().getMno());
		return stub;
	}
}
