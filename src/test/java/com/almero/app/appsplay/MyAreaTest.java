/*
 * Robolectric tests drive the member's own screens (the wish list, coupon registration and the
 * notice list) against a store stub, and check what each screen shows and what it sent. Each test
 * stores stub.requests.size() just before the step under test, so that request, calls and
 * assertParams from DetailTest look only at requests made after that point. Each settle call is
 * given a wait in milliseconds and, where the test waits for something, the condition that ends
 * the wait.
 */
package com.almero.app.appsplay;

import static com.almero.app.appsplay.DetailTest.assertParams;
import static com.almero.app.appsplay.DetailTest.calls;
import static com.almero.app.appsplay.DetailTest.openDetail;
import static com.almero.app.appsplay.DetailTest.request;
import static com.almero.app.appsplay.DetailTest.rowTexts;
import static com.almero.app.appsplay.DetailTest.signInAndStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.OptionCouponRegisterActivity;
import com.almero.app.appsplay.ui.activity.OptionNoticeListActivity;
import com.almero.app.appsplay.ui.activity.OptionWishListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.store.StoreStub;

/** M5 wish list, M8 coupon registration, M9 notices: the member's own area. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyAreaTest extends AppTest {

	@Test
	public void wishListFromTheMenuShowsWhatWasWished() throws Exception {
		// Signs in before the store starts; the member number M1001 expected in the wish-list and
		// coupon requests belongs to this sign-in.
		StoreStub stub = signInAndStart();
		DetailViewActivity detail = null;
		// Two contents are wished so that the list must show more than one row; detail keeps the
		// last detail screen opened, which hosts the options menu below.
		for (String cid : new String[] { "C1004", "C3002" }) {
			DetailViewActivity d = detail = openDetail(cid);
			d.findViewById(R.id.bottom_button_wish).performClick();
			// The wish button's label changes to the delete text once the wish has gone through,
			// so the loop does not move on before each wish is registered.
			AppHarness.settle(8000, () -> d.getString(R.string.detailcommonview_wish_delete).equals(DetailTest.wishLabel(d.findViewById(R.id.bottom_button_wish))));
		}
		// The options menu's wish entry opens the wish list.
		shadowOf(detail).clickMenuItem(1);
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(OptionWishListActivity.class.getName(), intent.getComponent().getClassName());
		// Counted after both wishes, so request finds the wish-list call rather than the wish
		// calls.
		int before = stub.requests.size();
		OptionWishListActivity wishes = Robolectric.buildActivity(OptionWishListActivity.class, intent).setup().get();
		ListView list = (ListView) wishes.findViewById(R.id.wishList);
		// Waits for both titles; the rows are then read again so that a failing assertion prints
		// what the list actually held.
		AppHarness.settle(8000, () -> rowTexts(list).contains("Lost Letters") && rowTexts(list).contains("Space Fighter"));
		List<String> rows = rowTexts(list);
		assertTrue(rows.toString(), rows.contains("Space Fighter"));
		assertTrue(rows.toString(), rows.contains("Lost Letters"));
		// The first page of twenty rows for the signed-in member.
		assertParams(request(stub, before, "/appsplay/option/wishList"), "mno=M1001", "cpage=1", "rows=20");
	}

	@Test
	public void couponRegisterRefusesAnEmptyCodeAndRegistersAValidOne() throws Exception {
		StoreStub stub = signInAndStart();
		// As the coupon list's register button opens it: at stack depth 8.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionCouponRegisterActivity.class).putExtra("ACTIVITY_DEPTH", 8);
		OptionCouponRegisterActivity screen = Robolectric.buildActivity(OptionCouponRegisterActivity.class, intent).setup().get();
		// Counted after the screen is built, so only requests caused by the two clicks below are
		// examined.
		int before = stub.requests.size();

		// The input field is still empty here.
		screen.findViewById(R.id.coupon_register_ok_btn).performClick();
		AppHarness.settle(300, null);
		AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(refused.isShowing());
		assertTrue(AppHarness.visibleTexts(refused.getWindow().getDecorView()).contains(screen.getString(R.string.couponregisteractivity_dlg_input_null_msg)));
		// The empty code must be refused on the device: no couponRegProc request may appear after
		// the count.
		assertFalse("an empty code is not sent", calls(stub, before).contains("couponRegProc"));
		// Closes the refusal so that a later dialog can be told apart from it.
		refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.settle(300, null);

		((EditText) screen.findViewById(R.id.coupon_register_input_edittext)).setText(" halfrace ");
		screen.findViewById(R.id.coupon_register_ok_btn).performClick();
		// Waits for a showing dialog that is not the refusal, which is the store's answer to the
		// registration.
		AppHarness.settle(8000, () -> ShadowDialog.getLatestDialog() != refused && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertParams(request(stub, before, "/appsplay/option/couponRegProc"), "coupon_id=halfrace", "mno=M1001");
		AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(AppHarness.visibleTexts(done.getWindow().getDecorView()).contains(screen.getString(R.string.couponregisteractivity_dlg_register_success_msg)));
	}

	@Test
	public void noticeListShowsTheStoreNoticesNewestFirst() throws Exception {
		// No sign-in here, so the notice request carries no member number.
		StoreStub stub = AppHarness.start();
		int before = stub.requests.size();
		// As My Page's notice row opens it: at stack depth 7.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionNoticeListActivity.class).putExtra("ACTIVITY_DEPTH", 7);
		OptionNoticeListActivity notices = Robolectric.buildActivity(OptionNoticeListActivity.class, intent).setup().get();
		ListView list = (ListView) notices.findViewById(R.id.notice_list);
		AppHarness.settle(8000, () -> rowTexts(list).contains("Welcome to the store"));
		List<String> rows = rowTexts(list);
		// indexOf gives -1 for a missing title; requiring newest >= 0 together with the strict
		// order below proves that all three titles are present.
		int newest = rows.indexOf("New coupons"), middle = rows.indexOf("Maintenance tonight"), oldest = rows.indexOf("Welcome to the store");
		assertTrue(rows.toString(), newest >= 0 && newest < middle && middle < oldest);
		// The rows must also include the notices' dates as the list formats them.
		assertTrue("dates shown: " + rows, rows.contains("12/14/26") && rows.contains("12/1/26"));
		assertParams(request(stub, before, "/appsplay/option/notiList"), "cpage=1", "rows=20");
		// The screen stays open after loading its list.
		assertFalse(notices.isFinishing());
	}
}
