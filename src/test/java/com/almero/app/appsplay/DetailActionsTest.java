/*
 * Exercises the detail page's actions under Robolectric: share, coupon, rating, read more, gift,
 * an uploader's delete, and the gift contact lookup that waits for sign-in. Tests open a page with
 * DetailTest.openDetail, often after signInAndStart, press the page's buttons and wait with
 * AppHarness.settle. Each then checks the stub requests logged after a noted count, toasts, or
 * started and result Intents. Store state needed first, such as an owned order or an uploaded
 * design, is created by calling the stub's endpoints directly, and outcomes are confirmed the same
 * way. The helpers at the end walk the view tree, because some ids repeat on the page.
 */
package com.almero.app.appsplay;

import static com.almero.app.appsplay.DetailTest.assertParams;
import static com.almero.app.appsplay.DetailTest.calls;
import static com.almero.app.appsplay.DetailTest.http;
import static com.almero.app.appsplay.DetailTest.openDetail;
import static com.almero.app.appsplay.DetailTest.request;
import static com.almero.app.appsplay.DetailTest.signInAndStart;
import static com.almero.app.appsplay.DetailTest.toastTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.PresentContactActivity;
import com.almero.app.appsplay.ui.content.ContentItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.account.AccountApp;
import stubs.store.StoreStub;

/** C8 share as text, C9 coupon download, C10 rate, C13 read more, C7 gift button, C23 design owner delete, M11 gift contacts: the detail page's actions. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DetailActionsTest extends AppTest {

	@Test
	public void shareButtonOffersTheItemsNameAndLinkAsText() throws Exception {
		AppHarness.start();
		DetailViewActivity detail = openDetail("C1002");
		View share = detail.findViewById(R.id.bottom_button_share);
		share.performClick();
		// Share goes out through a chooser; the ACTION_SEND Intent sits inside it under
		// EXTRA_INTENT.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertNotNull("a chooser is started", chooser);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(detail.getString(R.string.detailcommonview_share_select), String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("[AppsPlay] Word Puzzle", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The text starts with the item's name and ends with a forwarding link that carries the
		// item's cid.
		assertTrue(text, text.startsWith("Word Puzzle ("));
		assertTrue(text, text.contains(" 1000 "));
		assertTrue(text, text.endsWith("/apps/apps_forwarding.sky?cmd=detail&cid=C1002"));
		assertTrue(text, text.contains("http://"));
		// The share button stays disabled after the tap.
		assertFalse("button held off against a double tap", share.isEnabled());
	}

	@Test
	public void couponButtonTakesTheItemsCouponWhichTheMemberThenHolds() throws Exception {
		StoreStub stub = signInAndStart();
		DetailViewActivity detail = openDetail("C2004"); // Recipe Box: a downloadable coupon (CP3)
		// The title bar's top button (other parts of the page reuse the id) becomes the coupon button.
		Button coupon = (Button) withText(detail.getWindow().getDecorView(), R.id.top_button, detail.getString(R.string.detailcommonview_main_getcoupon));
		assertNotNull("coupon button", coupon);
		assertTrue("coupon button shown", coupon.isShown());

		int before = stub.requests.size();
		coupon.performClick();
		// The button's tag becomes Boolean.TRUE once the coupon is taken, so that is the signal
		// waited on.
		AppHarness.settle(8000, () -> Boolean.TRUE.equals(coupon.getTag()));
		assertParams(request(stub, before, "/appsplay/option/couponDown"), "cid=C2004", "mno=M1001");
		assertEquals("button marked as taken", Boolean.TRUE, coupon.getTag());
		assertTrue(toastTexts().toString(), toastTexts().contains(detail.getString(R.string.detailviewactivity_downloaded_coupon)));
		// The member now holds it: the store lists it among the member's coupons.
		String held = http(stub, "/appsplay/option/coupon/poss", "mno=M1001&cpage=1&rows=20");
		// This asks the store directly, with no screen, for the member's held coupons, page 1 with
		// 20 rows.
		assertTrue(held, held.contains("Recipe Box 300 off"));
	}

	@Test
	public void ownerRatesTheItemAndThePageShowsTheNewRating() throws Exception {
		StoreStub stub = signInAndStart();
		// The member owns Pocket Notes (a free order), so the rate button shows.
		http(stub, "/appsplaypay/down_pay.sky?step=order&cid=C2001&mno=M1001&device_id=" + com.almero.app.appsplay.util.AppsPlayUtil.getDeviceId(), null);
		DetailViewActivity detail = openDetail("C2001");
		// ratedcount is a format string filled with the count; a fresh item starts at 0.
		String ratedNone = String.format(detail.getString(R.string.detailcommonview_main_ratedcount), "0");
		assertEquals(ratedNone, ((TextView) detail.findViewById(R.id.rating_peoplecount)).getText().toString());
		View rate = detail.findViewById(R.id.rating_set_rate);
		assertTrue("owner sees the rate button", rate.isShown());

		rate.performClick();
		AppHarness.settle(2000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView stars = choose.getListView();
		assertEquals(5, stars.getAdapter().getCount());
		int before = stub.requests.size();
		// Row 0 of the five-row dialog is one star, sent as star=1.
		stars.performItemClick(stars.getAdapter().getView(0, null, stars), 0, 0); // one star
		String ratedOne = String.format(detail.getString(R.string.detailcommonview_main_ratedcount), "1");
		AppHarness.settle(8000, () -> ratedOne.equals(((TextView) detail.findViewById(R.id.rating_peoplecount)).getText().toString()));
		assertParams(request(stub, before, "/appsplay/contents/addStar"), "cid=C2001", "mno=M1001", "star=1");
		assertTrue(toastTexts().toString(), toastTexts().contains(detail.getString(R.string.detailviewactivity_rated)));
		// After rating, the page reloads the detail from the store, so the count shown is the
		// store's, not a local increment.
		assertTrue("page refreshed from the store", calls(stub, before).contains("/appsplay/contents/detail {"));
		assertEquals(ratedOne, ((TextView) detail.findViewById(R.id.rating_peoplecount)).getText().toString());
		// The count 2200, formatted with common_count, must not appear among the visible texts
		// after the refresh.
		assertFalse("an app shows no wish/download counts after the refresh", AppHarness.visibleTexts(detail).contains(String.format(detail.getString(R.string.common_count), "2200")));
	}

	@Test
	public void readMoreExpandsTheDescriptionAndCollapsesItAgain() throws Exception {
		AppHarness.start();
		DetailViewActivity detail = openDetail("C8003"); // Vega Radio: a nine-line description
		TextView desc = descriptionText(detail.findViewById(R.id.description));
		assertNotNull(desc);
		View more = ((View) desc.getParent()).findViewById(R.id.description_more);
		draw(desc); // the text view cuts its text when drawn
		AppHarness.settle(2000, () -> more.getVisibility() == View.VISIBLE);
		assertEquals("the more arrow shows for a cut description", View.VISIBLE, more.getVisibility());
		assertTrue(desc.getText().toString(), desc.getText().toString().endsWith("..") && !desc.getText().toString().contains("car mode"));
		// Collapsed, the description allows 6 lines; each click on the arrow toggles between 6 and
		// 100.
		assertEquals(6, desc.getMaxLines());
		// The click goes to the view DetailMoreTest.clickable picks for the arrow.
		DetailMoreTest.clickable(more).performClick();
		assertEquals(100, desc.getMaxLines());
		// Redrawn so the text is cut again under the new line limit before it is read.
		draw(desc);
		assertTrue("whole description shown: " + desc.getText(), desc.getText().toString().contains("Line 9: car mode."));
		DetailMoreTest.clickable(more).performClick();
		assertEquals(6, desc.getMaxLines());
	}

	@Test
	public void giftButtonOpensTheGiftFlowWithTheItem() throws Exception {
		AppHarness.start();
		DetailViewActivity detail = openDetail("C1003");
		detail.findViewById(R.id.bottom_button_gift).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(PresentContactActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(13, next.getIntExtra("ACTIVITY_DEPTH", -1));
		// The whole item travels as a serializable extra; its id and name must match the page's
		// item.
		ContentItem item = (ContentItem) next.getSerializableExtra("MAIN_CONTENT_DATA");
		assertEquals("C1003", item.getContentId());
		assertEquals("Sky Racer", item.getContentName());
	}

	@Test
	public void uploaderDeletesTheirDesignFromItsPage() throws Exception {
		StoreStub stub = signInAndStart();
		// A design this member uploaded (the upload service's call), found in their upload list.
		http(stub, "/appsplay/upload/uploadFile", "mno=M1001&title=Owner+Home&nid_1=74010000&cell_width=4&cell_height=4");
		// The new design's cid is not known in advance, so the member's upload list is read back
		// and searched by title. cid stays null if no entry matches.
		String cid = null;
		org.json.JSONArray mine = new org.json.JSONObject(http(stub, "/appsplay/category/uploadList", "mno=M1001&cpage=1&rows=20")).getJSONArray("contents_list");
		for (int i = 0; i < mine.length(); i++) if (mine.getJSONObject(i).getString("cid_nm").equals("Owner Home")) cid = mine.getJSONObject(i).getString("cid");
		DetailViewActivity detail = openDetail(cid);
		View delete = detail.findViewById(R.id.designhome_detailview_delete);
		assertTrue("owner sees delete and edit", delete.isShown() && detail.findViewById(R.id.designhome_detailview_edit).isShown());
		assertFalse("and no report", detail.findViewById(R.id.designhome_detailview_report).isShown());

		delete.performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		int before = stub.requests.size();
		// before is read after the dialog opens, so only the delete and what follows are counted.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.settle(8000, detail::isFinishing);
		assertTrue(detail.isFinishing());
		assertParams(request(stub, before, "/appsplay/contents/deleteContents"), "cid=" + cid, "mno=M1001");
		// The false default in getBooleanExtra makes a missing extra fail the check.
		assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("NEED_REFRESH", false));
		// The store now answers a detail query for this cid with a 404 code in its body.
		assertTrue("the store no longer shows it", http(stub, "/appsplay/contents/detail", "cid=" + cid).contains("\"404\""));
	}

	@Test
	public void giftContactsAreLookedUpOnceTheMemberWhoAgreedEarlierIsLoggedIn() throws Exception {
		StoreStub stub = AppHarness.start();
		DetailViewActivity detail = openDetail("C1003");
		detail.findViewById(R.id.bottom_button_gift).performClick();
		// Sign-in comes after the gift tap but before the gift screen is built from the started
		// Intent.
		AccountApp.signIn(RuntimeEnvironment.getApplication(), "user1@example.com", "token-user1", true);
		memberAgreedEarlier(stub);
		int before = stub.requests.size();
		PresentContactActivity gift = Robolectric.buildActivity(PresentContactActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		// The contact query is posted 10 ms on: the main looper's clock moves on while the screen waits.
		AppHarness.settle(15000, () -> { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); return calls(stub, before).contains("/appsplay/member/address"); });
		// The screen's request waited for the login (user info), then went out as the member.
		assertParams(request(stub, before, "/appsplay/user/info"), "id=user1@example.com");
		// The address lookup goes out with the signed-in member's number.
		assertParams(request(stub, before, "/appsplay/member/address"), "mno=M1001");
		// The progress layout goes away once the address answer is handled.
		AppHarness.settle(5000, () -> gift.findViewById(R.id.main_progress_layout).getVisibility() == View.GONE);
		assertEquals(View.GONE, gift.findViewById(R.id.main_progress_layout).getVisibility());
	}

	/** In an earlier session the member agreed to the terms the app has a member approve (all but location data). */
	static void memberAgreedEarlier(StoreStub stub) throws Exception {
		// One approval entry per term id, each for the same service, version and language, posted
		// together as one JSON body under the member's number.
		JSONArray data = new JSONArray();
		for (String g : new String[] { "AP_PV01", "AP_PV02", "AP_PV10" }) data.put(new JSONObject().put("SERVICE_ID", "APP_00001").put("GUBUN", g).put("VERSION", "1").put("LANGUAGE", "KO"));
		http(stub, "/appsplay/member/updateMemberProvisionApproval", new JSONObject().put("MNO", "M1001").put("DATA", data).toString());
	}

	/** The description text (its id is also the page's container id). */
	private static TextView descriptionText(View v) {
		// Depth-first walk that returns the first TextView with the description id. A container
		// with that id is skipped because it is not a TextView; null if nothing matches.
		if (v instanceof TextView && v.getId() == R.id.description) return (TextView) v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			TextView t = descriptionText(((android.view.ViewGroup) v).getChildAt(i));
			if (t != null) return t;
		}
		return null;
	}

	/** The view with the id whose text is the given text (the id is used by several parts of the page). */
	private static View withText(View v, int id, String text) {
		// Same walk, but a match also needs the exact text, which separates the coupon button from
		// other views reusing the id; null if nothing matches.
		if (v instanceof TextView && v.getId() == id && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			View t = withText(((android.view.ViewGroup) v).getChildAt(i), id, text);
			if (t != null) return t;
		}
		return null;
	}

	/**
	 * Draws onto a bitmap of at least 1×1, because createBitmap rejects a zero size and a view not
	 * yet laid out reports 0 width and height.
	 */
	private static void draw(View v) {
		v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
	}
}
