/*
 * Robolectric tests for the coupon, gift and update lists reached from My Page, plus two tests
 * that drive ContentDatabase's async insert, save and index tasks directly. The list tests seed
 * the stub store over HTTP as member M1001 and open the screen with MyAreaMoreTest's openMyPage
 * and openRow. They record the request count first and wait with settle on the shown rows, then
 * check the parameters of the list requests made after that count. The database tests connect a
 * LoadCallback through couponTable so that every load start calls startIndexTask, every finished
 * cursor lands in a queue, and every completion is counted.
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
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.almero.app.appsplay.ui.activity.OptionCouponListActivity;
import com.almero.app.appsplay.ui.activity.OptionMyPageActivity;
import com.almero.app.appsplay.ui.activity.OptionMyPageTncActivity;
import com.almero.app.appsplay.ui.activity.OptionNewUpdateActivity;
import com.almero.app.appsplay.ui.activity.OptionPresentActivity;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.LoadCallback;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.util.AppsPlayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.store.StoreStub;

/** M7 coupons, M10 gift box, M4 update list: reached from My Page's rows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyAreaListsTest extends AppTest {

	@Test
	public void couponListShowsTheMembersAvailableAndUsedCouponsFromTheStore() throws Exception {
		StoreStub stub = signInAndStart();
		http(stub, "/appsplay/option/couponRegProc", "mno=M1001&coupon_id=WELCOME100");
		// Half price racer (CP2) spent on a gift of Sky Racer to another member: a used coupon.
		http(stub, "/appsplay/option/couponRegProc", "mno=M1001&coupon_id=HALFRACE");
		// The finally block puts the stub back to failing payments even if the order request
		// throws.
		stub.setPaymentSucceeds(true);
		try {
			// tno=M1002 makes this order a gift to another member, and coupon_seq=CP2 spends the
			// coupon, which moves it to the used list.
			http(stub, "/appsplaypay/down_pay.sky?step=order&cid=C1003&mno=M1001&tno=M1002&msg=Race&coupon_seq=CP2", null);
		} finally {
			stub.setPaymentSucceeds(false);
		}
		OptionMyPageActivity myPage = MyAreaMoreTest.openMyPage();
		// The count is taken after My Page has loaded, so the request lookups below see only the
		// coupon screen's requests.
		int before = stub.requests.size();
		Activity coupons = MyAreaMoreTest.openRow(myPage, R.id.mypageactivity_coupon_layout, OptionCouponListActivity.class);
		TabHost tabs = (TabHost) coupons.findViewById(R.id.opt_couponTabHost);

		// Available (tab 0) is asked for as the screen opens.
		AppHarness.settle(10000, () -> currentRows(tabs).contains("Welcome coupon"));
		// The first page of 20 rows is requested.
		assertParams(request(stub, before, "/appsplay/option/coupon/poss"), "mno=M1001", "cpage=1", "rows=20");
		List<String> available = currentRows(tabs);
		assertTrue(available.toString(), available.contains("Welcome coupon"));
		assertTrue(available.toString(), available.contains("100 won"));
		assertFalse(available.toString(), available.contains("Half price racer"));
		assertEquals("the register button says what it does", List.of(coupons.getString(R.string.couponregisteractivity_header)), AppHarness.visibleTexts(coupons.findViewById(R.id.reg_coupon_btn)));

		// Used (tab 1) when the user selects it.
		tabs.setCurrentTab(1);
		AppHarness.settle(10000, () -> currentRows(tabs).contains("Half price racer"));
		assertParams(request(stub, before, "/appsplay/option/coupon/use"), "mno=M1001", "cpage=1", "rows=20");
		List<String> used = currentRows(tabs);
		assertTrue(used.toString(), used.contains("Half price racer"));
		assertFalse(used.toString(), used.contains("Welcome coupon"));
		assertEquals("register button only on the available tab", View.GONE, coupons.findViewById(R.id.reg_coupon_btn).getVisibility());
	}

	@Test
	public void giftBoxShowsReceivedAndSentGiftsWithTheOtherMember() throws Exception {
		StoreStub stub = signInAndStart();
		// M1001 receives Lost Letters from M1002 and sends Space Fighter to M1002, so each tab
		// should hold exactly one of them.
		giftFree(stub, "C3002", "M1002", "M1001");
		giftFree(stub, "C1004", "M1001", "M1002");
		OptionMyPageActivity myPage = MyAreaMoreTest.openMyPage();
		int before = stub.requests.size();
		Activity gifts = MyAreaMoreTest.openRow(myPage, R.id.mypageactivity_gift_layout, OptionPresentActivity.class);
		TabHost tabs = (TabHost) gifts.findViewById(R.id.opt_presentTabHost);

		AppHarness.settle(10000, () -> currentRows(tabs).contains("Lost Letters"));
		// Received gifts are asked for with gift_flag=R as the screen opens.
		assertTrue(calls(stub, before), calls(stub, before).contains("gift_flag=R"));
		List<String> received = currentRows(tabs);
		assertTrue(received.toString(), received.contains("Lost Letters"));
		assertFalse(received.toString(), received.contains("Space Fighter"));

		tabs.setCurrentTab(1);
		AppHarness.settle(10000, () -> currentRows(tabs).contains("Space Fighter"));
		// Each recorded request string is the path followed by a space and its parameters, so the
		// trailing space keeps other paths from matching.
		for (String r : DetailTest.since(stub, before))
			if (r.startsWith("/appsplay/option/giftList ") && r.contains("gift_flag=S")) assertParams(r, "mno=M1001", "cpage=1", "rows=20");
		assertTrue(calls(stub, before), calls(stub, before).contains("gift_flag=S"));
		List<String> sent = currentRows(tabs);
		assertTrue(sent.toString(), sent.contains("Space Fighter"));
		// The sent tab also shows the receiving member's name.
		assertTrue("receiver's name: " + sent, sent.contains("Lee Friend"));
		assertFalse(sent.toString(), sent.contains("Lost Letters"));
	}

	@Test
	public void updateListShowsOwnedInstalledAppsWithANewerVersionOnly() throws Exception {
		StoreStub stub = signInAndStart();
		orderFree(stub, "C1001"); // Block Puzzle, version 3 at the store
		orderFree(stub, "C1004"); // Space Fighter, version 1 at the store
		Application app = RuntimeEnvironment.getApplication();
		// Both apps are installed at version 1: Block Puzzle is behind the store's version 3 and
		// Space Fighter is level with it.
		install(app, "com.example.game.blockpuzzle", 1);
		install(app, "com.example.game.spacefighter", 1);
		OptionMyPageActivity myPage = MyAreaMoreTest.openMyPage();
		int before = stub.requests.size();
		Activity updates = MyAreaMoreTest.openRow(myPage, R.id.mypageactivity_update_layout, OptionNewUpdateActivity.class);
		ListView list = (ListView) updates.findViewById(R.id.myPlayUpdateList);
		AppHarness.settle(10000, () -> DetailTest.rowTexts(list).contains("Block Puzzle"));
		assertParams(request(stub, before, "/appsplay/contents/getContentsUpdateList"), "mno=M1001", "device_id=" + AppsPlayUtil.getDeviceId());
		List<String> rows = DetailTest.rowTexts(list);
		assertTrue(rows.toString(), rows.contains("Block Puzzle"));
		assertFalse("same version as installed: " + rows, rows.contains("Space Fighter"));
		assertFalse("not installed: " + rows, rows.contains("Sky Racer"));
		// The count label holds only the number of rows listed, here one.
		assertEquals("1", ((TextView) updates.findViewById(R.id.myplayUpdateCount)).getText().toString());
	}

	@Test
	public void aListCursorHandedToTheScreenStillReadsAfterTheNextPageGoesIntoTheSameTable() throws Exception {
		AppHarness.start();
		BlockingQueue<Cursor> cursors = new LinkedBlockingQueue<Cursor>();
		ContentDatabase table = couponTable(cursors, new LinkedBlockingQueue<Integer>());
		table.insertListAsync(0, page("CP1"));
		// poll returns null if no cursor arrives within 10 s.
		Cursor first = cursors.poll(10, TimeUnit.SECONDS);
		// The next page arrives before the screen has read the first cursor.
		table.insertListAsync(0, page("CP2"));
		// The second page's cursor is closed straight away; only the first one is read below.
		cursors.poll(10, TimeUnit.SECONDS).close();
		assertTrue(first.moveToFirst());
		// The first cursor still yields the CP1 row after CP2 has been inserted into the same
		// table.
		assertEquals("CP1", first.getString(first.getColumnIndex("cid")));
		first.close();
		table.close();
	}

	@Test
	public void aChangedRowIsSavedIntoItsTableOnceAndTheSaveEnds() throws Exception {
		AppHarness.start();
		BlockingQueue<Cursor> cursors = new LinkedBlockingQueue<Cursor>();
		BlockingQueue<Integer> saves = new LinkedBlockingQueue<Integer>();
		ContentDatabase table = couponTable(cursors, saves);
		ArrayList<ContentItem2> rows = page("CP1");
		table.insertListAsync(0, rows);
		cursors.poll(10, TimeUnit.SECONDS).close();
		// A screen changes one row (a wish flag, say) and saves it the way CategorySubActivity does.
		rows.get(0).setCouponTitle("changed");
		table.saveItemAsync(rows.get(0));
		// onLoadComplete adds the id to saves once the save has ended.
		assertTrue(saves.poll(10, TimeUnit.SECONDS) != null);
		Thread.sleep(500);
		// The 500 ms pause leaves room for a duplicate completion, which would make the queue
		// non-empty.
		assertEquals("one save, one completion", 0, saves.size());
		// Re-running the index task reads the table back, so the next cursor reflects what the
		// save stored.
		table.startIndexTask(0, null);
		Cursor saved = cursors.poll(10, TimeUnit.SECONDS);
		assertTrue(saved.moveToFirst());
		assertEquals("changed", saved.getString(saved.getColumnIndex("m_oCouponTitle")));
		saved.close();
		table.close();
	}

	// ------------------------------------------------------------------------------------------ helpers

	/** The available-coupon table; each inserted page is read back as a cursor for the screen, the way the list screens chain it, and each completed save is counted. */
	private static ContentDatabase couponTable(BlockingQueue<Cursor> cursors, BlockingQueue<Integer> saves) {
		// With LazyApplication ON, this call creates the application before ContentDatabase is
		// constructed.
		RuntimeEnvironment.getApplication();
		ContentDatabase table = new ContentDatabase(ScreenId.COUPONLIST_AVAILABLE_MAIN);
		table.setListener(new LoadCallback() {
			// Each load start chains the index task with the same id and extras, so an insert ends
			// in onLoadFinished with a cursor.
			public void onLoadStarted(int id, Bundle extras) { table.startIndexTask(id, extras); }
			public void onLoadFinished(int id, Cursor items, Bundle extras) { cursors.add(items); }
			public void onLoadError(int id, Bundle extras) { }
			public void onLoadComplete(int id, Bundle extras) { saves.add(id); }
		});
		return table;
	}

	private static ArrayList<ContentItem2> page(String cid) {
		// A one-row page whose item has only its content id set.
		ContentItem2 item = new ContentItem2();
		item.setContentId(cid);
		return new ArrayList<ContentItem2>(List.of(item));
	}

	/** The rows of the current tab's list: Robolectric's TabHost keeps the factory-made content view of each tab unattached. */
	private static List<String> currentRows(TabHost tabs) {
		// The coupon and gift screens both use the option_present_List id.
		View content = tabs.getCurrentView();
		ListView list = content == null ? null : (ListView) content.findViewById(R.id.option_present_List);
		// An empty result while the list is missing or hidden keeps the settle predicates waiting
		// instead of failing.
		return list == null || list.getVisibility() != View.VISIBLE ? new java.util.ArrayList<String>() : DetailTest.rowTexts(list);
	}

	private static void orderFree(StoreStub stub, String cid) throws Exception {
		http(stub, "/appsplaypay/down_pay.sky?step=order&cid=" + cid + "&mno=M1001&device_id=" + AppsPlayUtil.getDeviceId(), null);
	}

	private static void install(Application app, String packageName, int versionCode) {
		// Registers a package with the shadow package manager at the given versionCode, with
		// applicationInfo carrying the same package name.
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private static void giftFree(StoreStub stub, String cid, String from, String to) throws Exception {
		// from is the ordering member and to is the receiving member, given as the tno parameter.
		http(stub, "/appsplaypay/down_pay.sky?step=order&cid=" + cid + "&mno=" + from + "&tno=" + to + "&msg=For+you", null);
	}
}
