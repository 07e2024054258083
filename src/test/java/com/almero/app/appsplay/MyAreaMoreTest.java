/*
 * Robolectric tests for My Page and the screens its rows open: purchase history, mileage, settings
 * and version. Each test seeds the stub store with HTTP calls as member M1001 and opens My Page
 * through the options menu of OptionMyPageTncActivity. It then opens a row with openRow, which
 * clears pending started activities, clicks the row, and builds the activity from the intent that
 * click started. The expected texts are taken from the stub's own replies where possible, and
 * request parameters are checked only for requests recorded after a saved count.
 */
package com.almero.app.appsplay;

import static com.almero.app.appsplay.DetailTest.assertParams;
import static com.almero.app.appsplay.DetailTest.calls;
import static com.almero.app.appsplay.DetailTest.http;
import static com.almero.app.appsplay.DetailTest.request;
import static com.almero.app.appsplay.DetailTest.signInAndStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.ui.activity.OptionMileageActivity;
import com.almero.app.appsplay.ui.activity.OptionMyPageActivity;
import com.almero.app.appsplay.ui.activity.OptionMyPageTncActivity;
import com.almero.app.appsplay.ui.activity.OptionOrderActivity;
import com.almero.app.appsplay.ui.activity.OptionSettingActivity;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.store.StoreStub;

/** M1 My Page, M3 purchase history, M6 mileage, M12 settings and version: reached from My Page's rows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyAreaMoreTest extends AppTest {

	@Test
	public void myPageShowsTheMembersOrderMileageCouponAndGiftFromTheStore() throws Exception {
		StoreStub stub = signInAndStart();
		// A coupon, a received gift and an order give every My Page row something to show.
		registerCoupon(stub, "WELCOME100");
		giftFree(stub, "C3002", "M1002", "M1001");
		orderFree(stub, "C1004");
		int before = stub.requests.size();
		OptionMyPageActivity myPage = openMyPage();
		assertParams(request(stub, before, "/appsplay/option/mypage"), "mno=M1001", "device_id=" + AppsPlayUtil.getDeviceId());

		// What the store holds for this member, row by row.
		JSONObject store = new JSONObject(http(stub, "/appsplay/option/mypage", "mno=M1001&device_id=" + AppsPlayUtil.getDeviceId()));
		assertTrue(Integer.parseInt(store.getString("coupon")) >= 1 && Integer.parseInt(store.getString("gift")) >= 1);
		assertFalse(store.getString("order_description").isEmpty());
		List<String> texts = AppHarness.visibleTexts(myPage);
		assertTrue(texts.toString(), texts.contains(store.getString("order_description")));
		// Mileage, coupon and gift counts are shown with " won", " coupons" and " gifts" appended.
		assertTrue(texts.toString(), texts.contains(store.getString("mileage") + " won"));
		assertTrue(texts.toString(), texts.contains(store.getString("coupon") + " coupons"));
		assertTrue(texts.toString(), texts.contains(store.getString("gift") + " gifts"));
		assertEquals(View.VISIBLE, myPage.findViewById(R.id.couponNew).getVisibility());
		assertEquals(View.VISIBLE, myPage.findViewById(R.id.giftNew).getVisibility());
		for (int row : new int[] { R.id.mypageactivity_order_layout, R.id.mypageactivity_mileage_layout, R.id.mypageactivity_coupon_layout, R.id.mypageactivity_gift_layout })
			assertTrue("row enabled for a member", myPage.findViewById(row).isEnabled());
	}

	@Test
	public void orderRowOpensThePurchaseHistoryWithTheMembersOrders() throws Exception {
		StoreStub stub = signInAndStart();
		orderFree(stub, "C1004");
		OptionMyPageActivity myPage = openMyPage();
		int before = stub.requests.size();
		Activity orders = openRow(myPage, R.id.mypageactivity_order_layout, OptionOrderActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.myPlayHistoryList);
		AppHarness.settle(10000, () -> DetailTest.rowTexts(list).contains("Space Fighter"));
		assertTrue(DetailTest.rowTexts(list).toString(), DetailTest.rowTexts(list).contains("Space Fighter"));
		assertParams(request(stub, before, "/appsplay/myplay/orderList"), "mno=M1001", "cpage=1", "rows=20");
		// The screen stays open once its list has loaded.
		assertFalse(orders.isFinishing());
	}

	@Test
	public void purchaseHistoryRowShownAgainKeepsTheDownloadProgress() throws Exception {
		StoreStub stub = signInAndStart();
		orderFree(stub, "C1004");
		Activity orders = openRow(openMyPage(), R.id.mypageactivity_order_layout, OptionOrderActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.myPlayHistoryList);
		AppHarness.settle(10000, () -> DetailTest.rowTexts(list).contains("Space Fighter"));
		// The download service reports 40 % of Space Fighter; the row is then bound again (scrolled back into view).
		orders.sendBroadcast(new Intent(DownloadStatus.DOWNLOAD_PROGRESS.toString()).putExtra("CID", "C1004").putExtra("PERCENT", 40));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View row = null;
		for (int i = 0; row == null && i < list.getAdapter().getCount(); i++) {
			// Passing a null convertView makes the adapter build a fresh row, so the progress
			// shown must come from state the adapter kept, not from an earlier view.
			View v = list.getAdapter().getView(i, null, list);
			if (AppHarness.visibleTexts(v).contains("Space Fighter")) row = v;
		}
		assertNotNull(row);
		ProgressBar bar = (ProgressBar) row.findViewById(R.id.listProgressBar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
	}

	@Test
	public void mileageRowShowsTheBalanceAndTheItemsPaidWithMileage() throws Exception {
		StoreStub stub = signInAndStart();
		// A purchase of Blue Morning (600) paid in full with mileage, through the store's pay page.
		http(stub, "/appsplaypay/down_pay.sky?step=order&cid=C5001&mno=M1001&use_mileage=600&device_id=" + AppsPlayUtil.getDeviceId(), null);
		// The balance is read from the stub after the mileage purchase, so it already reflects the
		// 600 spent.
		String balance = new JSONObject(http(stub, "/appsplay/option/mileage", "mno=M1001&cpage=1&rows=20")).getString("mileage");
		OptionMyPageActivity myPage = openMyPage();
		int before = stub.requests.size();
		Activity mileage = openRow(myPage, R.id.mypageactivity_mileage_layout, OptionMileageActivity.class);
		AppHarness.settle(10000, () -> allTexts(mileage).contains("Blue Morning"));
		List<String> texts = allTexts(mileage);
		assertTrue(texts.toString(), texts.contains("Blue Morning"));
		// Matched as a substring, since the balance may be shown inside a longer text.
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains(balance)));
		assertParams(request(stub, before, "/appsplay/option/mileage"), "mno=M1001", "cpage=1");
	}

	@Test
	public void settingsKeepAutoUpdateAndDeleteTheSearchHistoryAtTheStore() throws Exception {
		StoreStub stub = signInAndStart();
		http(stub, "/appsplay/search/search", "mno=M1001&keyword=puzzle&nid=&cpage=1&rows=20");
		// A precondition: the search above left at least one history entry at the store.
		assertTrue(new JSONObject(http(stub, "/appsplay/search/history", "mno=M1001")).getJSONArray("history_list").length() > 0);
		OptionMyPageActivity myPage = openMyPage();
		OptionSettingActivity settings = (OptionSettingActivity) openRow(myPage, R.id.setting_layout, OptionSettingActivity.class);

		boolean was = AppSettings.getInstance().isAutoUpdateDownloadedApps();
		CheckBox auto = (CheckBox) settings.findViewById(R.id.hardware_control_option_chk);
		assertEquals(was, auto.isChecked());
		// Clicking the row layout, not the checkbox, toggles the setting.
		settings.findViewById(R.id.hardware_control_layout).performClick();
		assertEquals(!was, auto.isChecked());
		assertEquals("kept", !was, AppSettings.getInstance().isAutoUpdateDownloadedApps());
		// A new instance of the settings screen must show the toggled value, so the value is
		// stored and not only held in the view.
		OptionSettingActivity again = Robolectric.buildActivity(OptionSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), OptionSettingActivity.class)).setup().get();
		assertEquals("shown again", !was, ((CheckBox) again.findViewById(R.id.hardware_control_option_chk)).isChecked());

		// The row the user taps says what it does.
		assertEquals(List.of(settings.getString(R.string.settingmainactivity_etc_clear_title)), AppHarness.visibleTexts(settings.findViewById(R.id.delSearchRecordLayout)));
		int before = stub.requests.size();
		settings.findViewById(R.id.delSearchRecordLayout).performClick();
		// This gives the click 300 ms to bring up the confirmation dialog.
		AppHarness.settle(300, null);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.settle(8000, () -> calls(stub, before).contains("/appsplay/search/historyDel"));
		assertParams(request(stub, before, "/appsplay/search/historyDel"), "mno=M1001");
		// After the confirmation, the store itself holds no history for the member.
		assertEquals(0, new JSONObject(http(stub, "/appsplay/search/history", "mno=M1001")).getJSONArray("history_list").length());
	}

	@Test
	public void settingsShowTheAppsVersionAndTheLatestTheStoreKnows() throws Exception {
		signInAndStart();
		OptionSettingActivity settings = (OptionSettingActivity) openRow(openMyPage(), R.id.setting_layout, OptionSettingActivity.class);
		// No newer version at the store: the latest is the installed one, the manifest's version.
		assertEquals(settings.getString(R.string.settingmainactivity_etc_version_desc, "1.0", "1.0"),
				((TextView) settings.findViewById(R.id.version_info_text)).getText().toString());
	}

	// ------------------------------------------------------------------------------------------ helpers

	/** My Page the way the options menu opens it (standalone, with its title bar), once its reply is shown. */
	static OptionMyPageActivity openMyPage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		OptionMyPageTncActivity screen = Robolectric.buildActivity(OptionMyPageTncActivity.class, new Intent(app, OptionMyPageTncActivity.class)).setup().get();
		// Pending started activities are drained so that the next intent read comes from the menu
		// click.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		// Menu item 0 is the one that opens My Page.
		shadowOf(screen).clickMenuItem(0);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(OptionMyPageActivity.class.getName(), intent.getComponent().getClassName());
		OptionMyPageActivity myPage = Robolectric.buildActivity(OptionMyPageActivity.class, intent).setup().get();
		// My Page counts as loaded once some text ends in " won", meaning the mileage row has been
		// filled from the reply.
		AppHarness.settle(15000, () -> AppHarness.visibleTexts(myPage).stream().anyMatch(t -> t.endsWith(" won")));
		return myPage;
	}

	static Activity openRow(Activity from, int row, Class<? extends Activity> expected) {
		Application app = RuntimeEnvironment.getApplication();
		// Pending started activities are drained so that the intent read after the click belongs
		// to this row.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		from.findViewById(row).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull("row opens a screen", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// The expected activity is built from the row's own intent, so any extras the row sets
		// reach it.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** The window's texts plus the rows of every shown list, as their adapters draw them. */
	static List<String> allTexts(Activity a) {
		// List rows are added separately because they are read from the adapters, which may hold
		// rows the window's texts do not include.
		List<String> out = new ArrayList<String>(AppHarness.visibleTexts(a));
		collectLists(a.getWindow().getDecorView(), out);
		return out;
	}

	private static void collectLists(View v, List<String> out) {
		// Hidden subtrees are skipped entirely, including any lists inside them.
		if (v.getVisibility() != View.VISIBLE) return;
		// A ListView's children are not walked; its rows come from its adapter through
		// DetailTest.rowTexts.
		if (v instanceof ListView) out.addAll(DetailTest.rowTexts((ListView) v));
		else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectLists(((ViewGroup) v).getChildAt(i), out);
	}

	/** The member's free order through the store's pay page (already owned is fine). */
	private static void orderFree(StoreStub stub, String cid) throws Exception {
		http(stub, "/appsplaypay/down_pay.sky?step=order&cid=" + cid + "&mno=M1001&device_id=" + AppsPlayUtil.getDeviceId(), null);
	}

	private static void giftFree(StoreStub stub, String cid, String from, String to) throws Exception {
		// from is the giving member and to is the receiving member, given as tno.
		http(stub, "/appsplaypay/down_pay.sky?step=order&cid=" + cid + "&mno=" + from + "&tno=" + to + "&msg=For+you", null);
	}

	/** Registers a coupon for M1001 at the store (the store refuses a second registration, which is fine). */
	private static void registerCoupon(StoreStub stub, String code) throws Exception {
		http(stub, "/appsplay/option/couponRegProc", "mno=M1001&coupon_id=" + code);
	}
}
