/*
 * Robolectric tests drive the developer page, the question and counselling forms, the upload
 * history, the design report, the design upload and the setup wizard against a stub store,
 * checking the requests the stub records and what the screens show. Most tests note the size of
 * stub.requests before an action and then check only the requests added after that mark. Upload
 * tests chain shared helpers: pickDesigns passes file paths through RedirectActivity to the upload
 * screen, send fills in and confirms one design, closed destroys the finished screen,
 * runUploadService starts the queued UploadService by hand, and uploads collects the stub's
 * uploadFile requests. Dialogs are answered by idling the main looper and then pressing the
 * positive button of the latest dialog.
 */
package com.almero.app.appsplay;

import static com.almero.app.appsplay.DetailTest.assertParams;
import static com.almero.app.appsplay.DetailTest.calls;
import static com.almero.app.appsplay.DetailTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.almero.app.appsplay.network.net.UploadService;
import com.almero.app.appsplay.network.net.UploadStatus;
import com.almero.app.appsplay.ui.activity.CategoryResultActivity;
import com.almero.app.appsplay.ui.activity.CustomerCounselingActivity;
import com.almero.app.appsplay.ui.activity.DesignhomeUploadActivity;
import com.almero.app.appsplay.ui.activity.CategoryVegaAppSetupWizardActivity;
import com.almero.app.appsplay.ui.activity.DesignhomeReportActivity;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.OptionUploadHistoryActivity;
import com.almero.app.appsplay.ui.activity.DeveloperPageActivity;
import com.almero.app.appsplay.ui.activity.QuestionToDeveloperActivity;
import com.almero.app.appsplay.ui.activity.RedirectActivity;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.designhome.DesignHomeApp;
import stubs.account.AccountApp;
import stubs.store.StoreStub;

/**
 * C21 developer page, C20 ask the developer, U11 1:1 counselling, U8 upload history, U10 report a design, U1 pick
 * design files, U2/U6 upload them in the background, U4 re-register a failed upload, U14 the setup wizard's preload list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeveloperUploadTest extends AppTest {

	@Test
	public void sellerLinkOnTheDetailPageOpensTheDevelopersPageWithTheirItems() throws Exception {
		// The returned StoreStub keeps a requests list of the calls the app made, which the
		// assertions below search.
		StoreStub stub = AppHarness.start();
		DetailViewActivity detail = DetailTest.openDetail("C1002");
		View link = detail.findViewById(R.id.developer_layout);
		assertNotNull("seller link shown", link);
		link.performClick();
		// The intent the seller link started is passed unchanged to buildActivity, so the page
		// gets the same extras it would get in the app.
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertNotNull("developer page started", next);
		assertEquals(DeveloperPageActivity.class.getName(), next.getComponent().getClassName());
		// The mark is taken after the detail page's own calls, so request(stub, before, ...) can
		// only find the brandpage call that the developer page made.
		int before = stub.requests.size();
		DeveloperPageActivity page = Robolectric.buildActivity(DeveloperPageActivity.class, next).setup().get();
		ListView list = (ListView) page.findViewById(R.id.MainListView);
		// The rows load after setup returns, so the test settles with a 10000 ms bound until the
		// last expected title is listed before reading them.
		AppHarness.settle(10000, () -> DetailTest.rowTexts(list).contains("Weather Now"));
		List<String> rows = DetailTest.rowTexts(list);
		// These parameters describe the first page of at most 20 items for seller S01, the seller
		// the stub gives for C1002.
		assertParams(request(stub, before, "/appsplay/contents/brandpage"), "developer_mno=S01", "cpage=1", "rows=20");
		for (String t : new String[] { "Block Puzzle", "Word Puzzle", "Weather Now" }) assertTrue(t + " in " + rows, rows.contains(t));
		assertFalse(rows.toString(), rows.contains("Sky Racer"));
		// The visible texts are joined with "|" so the seller name is matched as a substring even
		// when it sits inside a longer text.
		assertTrue(AppHarness.visibleTexts(page).toString(), String.join("|", AppHarness.visibleTexts(page)).contains("Brick Games"));
		assertFalse("one line of description: no more arrow", page.findViewById(R.id.description_more).isShown());
	}
	@Test
	public void signedInDevelopersPageWaitsForTheLoginOfAMemberWhoAgreedEarlierThenListsTheItems() throws Exception {
		StoreStub stub = AppHarness.start();
		DetailViewActivity detail = DetailTest.openDetail("C1002");
		detail.findViewById(R.id.developer_layout).performClick();
		AccountApp.signIn(RuntimeEnvironment.getApplication(), "user1@example.com", "token-user1", true);
		// The stub is set up for this signed-in member before the page is built, so the page's
		// login step finds the member in that state.
		DetailActionsTest.memberAgreedEarlier(stub);
		int before = stub.requests.size();
		DeveloperPageActivity page = Robolectric.buildActivity(DeveloperPageActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView list = (ListView) page.findViewById(R.id.MainListView);
		AppHarness.settle(15000, () -> DetailTest.rowTexts(list).contains("Weather Now"));
		// The page logs the member in with the account id first, and then brandpage carries the
		// member number M1001 next to the seller id.
		assertParams(request(stub, before, "/appsplay/user/info"), "id=user1@example.com");
		assertParams(request(stub, before, "/appsplay/contents/brandpage"), "developer_mno=S01", "mno=M1001");
		assertTrue(DetailTest.rowTexts(list).toString(), DetailTest.rowTexts(list).contains("Weather Now"));
	}

	@Test
	public void longDeveloperDescriptionShowsTheMoreArrowThatUnfoldsIt() throws Exception {
		AppHarness.start();
		// C2001's seller has a nine-line description, unlike C1002's one-line text in the first
		// test.
		DetailViewActivity detail = DetailTest.openDetail("C2001");
		detail.findViewById(R.id.developer_layout).performClick();
		DeveloperPageActivity page = Robolectric.buildActivity(DeveloperPageActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		// The null check keeps the condition from throwing before the header holding the arrow has
		// been inflated.
		AppHarness.settle(10000, () -> page.findViewById(R.id.description_more) != null && page.findViewById(R.id.description_more).isShown());
		View more = page.findViewById(R.id.description_more);
		assertTrue("nine lines of description: more arrow shown", more != null && more.isShown());
		// The description is looked up through the arrow's parent, the container that holds both
		// views.
		TextView text = (TextView) ((View) more.getParent()).findViewById(R.id.description);
		more.performClick();
		// A null condition with a 500 ms bound only lets the unfold run before the text is read.
		AppHarness.settle(500, null);
		// Once unfolded, the text ends with its ninth line, so no line is cut off.
		assertTrue(text.getText().toString(), text.getText().toString().endsWith("Line 9: support."));
	}

	@Test
	public void questionUnderAChosenCategoryReachesTheStoreAndClosesTheScreen() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		// The question button shows to a signed-in member who owns the app: the member takes the free C1001 first.
		DetailTest.http(stub, "/appsplaypay/down_pay.sky?step=order&cid=C1001&mno=M1001&device_id=" + AppsPlayUtil.getDeviceId(), null);
		DetailViewActivity detail = DetailTest.openDetail("C1001");
		View button = detail.findViewById(R.id.developer_send_qna);
		// The button becomes visible only after the detail page has checked ownership, so the test
		// waits for it before clicking.
		AppHarness.settle(8000, () -> button.getVisibility() == View.VISIBLE);
		button.performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(QuestionToDeveloperActivity.class.getName(), next.getComponent().getClassName());
		int before = stub.requests.size();
		QuestionToDeveloperActivity ask = Robolectric.buildActivity(QuestionToDeveloperActivity.class, next).setup().get();
		// The category chooser is a TextView with the id spinner, and its text is the label of the
		// chosen category.
		TextView flag = (TextView) ask.findViewById(R.id.spinner);
		AppHarness.settle(8000, () -> "How to use".equals(flag.getText().toString()));
		assertEquals("first category shown", "How to use", flag.getText().toString());
		// The chooser's first label comes from the questionFlagList call, which must have been
		// made after the mark.
		assertTrue(calls(stub, before).contains("/appsplay/contents/questionFlagList"));
		EditText text = (EditText) ask.findViewById(R.id.editText);
		assertTrue("prefilled with the item: " + text.getText(), text.getText().toString().startsWith("[Block Puzzle"));

		// The user picks "Refund" from the category list, writes the question and sends it.
		flag.performClick();
		android.app.Dialog choices = ShadowDialog.getLatestDialog();
		// The dialog itself is not a ListView, so findList searches its decor view for the
		// category list.
		ListView options = findList(choices.getWindow().getDecorView());
		assertNotNull("category list", options);
		// Position 2 is the third entry, "Refund", and the stub receives it as flag_code=3 below.
		options.performItemClick(null, 2, 2);
		assertEquals("Refund", flag.getText().toString());
		// The new words are appended, so the "[Block Puzzle" prefix filled in by the screen stays
		// at the start of the sent text.
		text.setText(text.getText() + " Please refund my order ");
		// The mark is moved past the category load so that questionProc is searched only among the
		// calls made by sending.
		before = stub.requests.size();
		ask.findViewById(R.id.left_button).performClick();
		AppHarness.settle(8000, ask::isFinishing);
		assertTrue("screen closes once the store took the question", ask.isFinishing());
		String sent = request(stub, before, "/appsplay/contents/questionProc");
		// The question carries the item, its seller, the asking member and the chosen category
		// code.
		assertParams(sent, "cid=C1001", "developer_mno=S01", "mno=M1001", "flag_code=3");
		assertTrue(sent, sent.contains("Please refund my order"));
		assertTrue(DetailTest.toastTexts().contains(ask.getString(R.string.questiontodeveloperactivity_sent)));
	}

	@Test
	public void counsellingRequestFromTheCustomerCentreReachesTheStore() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		// A device-maker app's detail shows the customer centre with the counselling button.
		DetailViewActivity detail = DetailTest.openDetail("C8001");
		// The detail page for C8001 shows the customer centre, and this click should start the
		// counselling form.
		detail.findViewById(R.id.talk_to_customer_center).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(CustomerCounselingActivity.class.getName(), intent.getComponent().getClassName());
		CustomerCounselingActivity form = Robolectric.buildActivity(CustomerCounselingActivity.class, intent).setup().get();
		// The form shows the app name taken from the detail page, which is later sent as cid_nm.
		assertTrue(AppHarness.visibleTexts(form).toString(), AppHarness.visibleTexts(form).contains("Vega Memo"));
		((EditText) form.findViewById(R.id.name_input)).setText("Kim User");
		((EditText) form.findViewById(R.id.phone_input1)).setText("010");
		((EditText) form.findViewById(R.id.phone_input2)).setText("1234");
		((EditText) form.findViewById(R.id.phone_input3)).setText("5678");
		((EditText) form.findViewById(R.id.email_input)).setText("user1@example.com");
		((EditText) form.findViewById(R.id.title_input)).setText("Crash on start");
		((EditText) form.findViewById(R.id.content_edit)).setText("It closes at once");
		int before = stub.requests.size();
		form.findViewById(R.id.right_button).performClick();
		AppHarness.settle(8000, form::isFinishing);
		assertTrue("form closes once the store took the request", form.isFinishing());
		String sent = request(stub, before, "/appsplay/contents/setAdvice");
		// The three phone fields are joined with hyphens into one parameter: "010", "1234" and
		// "5678" become "010-1234-5678".
		assertParams(sent, "name=Kim User", "phone=010-1234-5678", "email=user1@example.com", "title=Crash on start", "cid_nm=Vega Memo");
		// The body holds the typed content plus a bracketed tag built from the app name, here
		// "[Appsplay][Vega Memo]".
		assertTrue(sent, sent.contains("It closes at once") && sent.contains("[Appsplay][Vega Memo]"));
		assertTrue(DetailTest.toastTexts().contains(form.getString(R.string.questiontodeveloperactivity_sent)));
	}

	@Test
	public void counsellingWithAFieldLeftEmptyIsNotSent() throws Exception {
		StoreStub stub = AppHarness.start();
		// No member signs in here; the extras set are those the form reads for the item.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCounselingActivity.class);
		intent.putExtra("CONTENT_ID", "C1002");
		intent.putExtra("CONTENT_NAME", "Word Puzzle");
		intent.putExtra("PACKAGENAME", "com.example.game.wordpuzzle");
		CustomerCounselingActivity form = Robolectric.buildActivity(CustomerCounselingActivity.class, intent).setup().get();
		((EditText) form.findViewById(R.id.name_input)).setText("Kim User");
		int before = stub.requests.size();
		form.findViewById(R.id.right_button).performClick();
		AppHarness.settle(1000, null);
		// The refusal helper finds the blank-field alert by its text, and it must exist.
		assertNotNull(DetailMoreTest.refusal(form.getString(R.string.membership_register_sms_filed_blank_alert_desc)));
		// Besides the alert, nothing is sent and the form stays open.
		assertFalse(calls(stub, before).contains("/appsplay/contents/setAdvice"));
		assertFalse(form.isFinishing());
	}

	@Test
	public void uploadHistoryListsTheMembersUploads() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		int before = stub.requests.size();
		// As the my-page button (MyPageUploadHistoryClickListener) starts it: no extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionUploadHistoryActivity.class);
		OptionUploadHistoryActivity history = Robolectric.buildActivity(OptionUploadHistoryActivity.class, intent).setup().get();
		ListView list = (ListView) history.findViewById(R.id.myPlayHistoryList);
		// The list call logs the member in on the way; the store may offer terms first: the user agrees to all.
		DetailMoreTest.agreeToTermsIfOffered(() -> DetailTest.rowTexts(list).contains("Loud Home"));
		List<String> rows = DetailTest.rowTexts(list);
		// The list is requested for member M1001 in category 74000000, first page.
		assertParams(request(stub, before, "/appsplay/category/uploadList"), "mno=M1001", "nid=74000000", "cpage=1");
		assertTrue(rows.toString(), rows.contains("Calm Home") && rows.contains("Loud Home"));
		// The store's verified designs (status 0, Calm Home among them) show as verified, and the counter counts them.
		String verified = history.getString(R.string.upload_verified);
		// Rows whose text is exactly the verified label are counted, one per verified upload.
		long shown = rows.stream().filter(verified::equals).count();
		assertTrue(rows.toString(), shown >= 1);
		// The counter is the label, a space, the count and the count suffix, so two verified rows
		// give the label followed by " 2" and the suffix.
		String counter = verified + " " + shown + history.getString(R.string.myplay_update_count);
		assertTrue(counter + " in " + AppHarness.visibleTexts(history), AppHarness.visibleTexts(history).contains(counter));
	}

	@Test
	public void anotherMembersReportOfADesignReachesTheStore() throws Exception {
		// A second member, M1002, signs in, so the report comes from someone other than the
		// uploader.
		StoreStub stub = DetailMoreTest.signInAndStart("user2@example.com", "M1002");
		// As the design item's report button (ui/view/ReportClickListener) starts it: CONTENT_ID.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignhomeReportActivity.class);
		intent.putExtra("CONTENT_ID", "C7401");
		int before = stub.requests.size();
		DesignhomeReportActivity report = Robolectric.buildActivity(DesignhomeReportActivity.class, intent).setup().get();
		ListView reasons = (ListView) report.findViewById(R.id.list_view);
		// Setup of the report screen logs the member in, and the test agrees to any terms until
		// the login is done.
		DetailMoreTest.agreeToTermsIfOffered(() -> com.almero.app.appsplay.util.AppsPlayUtil.isLoggedIn());
		// The screen must stay open after login, which means the member may report.
		assertFalse(report.isFinishing());
		List<String> rows = DetailTest.rowTexts(reasons);
		assertTrue(rows.toString(), rows.contains(report.getString(R.string.designhome_feedback_2)));
		// Position 1 is the second reason, and it reaches the store as notify_type=2.
		reasons.performItemClick(reasons.getChildAt(1), 1, 1);
		before = stub.requests.size();
		report.findViewById(R.id.right_button).performClick();
		AppHarness.settle(8000, report::isFinishing);
		assertTrue("screen closes once the store took the report", report.isFinishing());
		assertParams(request(stub, before, "/appsplay/contents/insertNotify"), "notify_type=2", "cid=C7401", "mno=M1002");
		// The latest toast must be the report toast, so no later toast may replace it before this
		// check.
		assertEquals(report.getString(R.string.designhome_report_toast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uploadButtonOfTheDesignCategoryOpensTheDesignFilePicker() throws Exception {
		AppHarness.start();
		// A 4 by 4 design file is created so that the design category has a file to offer.
		DesignHomeApp.makeDesign("calm_desk", 4, 4);
		// As the category menu opens design home (AppsPlayUtil.openCategory).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryResultActivity.class);
		// These are the extras the category menu sets to open design home; the nid 74000000 is the
		// design home category.
		intent.putExtra("SUBCATEGORY_TITLE", "Design home");
		intent.putExtra("CATEGORY_NID", "74000000");
		intent.putExtra("CATEGORYRESULT_TITLE", "");
		intent.putExtra("SUBCATEGORY_NID", "74000000");
		CategoryResultActivity screen = Robolectric.buildActivity(CategoryResultActivity.class, intent).setup().get();
		((TitleBarView) ((ViewGroup) screen.findViewById(R.id.toptitle_view)).getChildAt(0)).getButtonLayout().performClick();
		// The picker is another app's activity, so its intent is read from the application's
		// started-activity queue.
		Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("design-file picker started", picker);
		assertEquals("com.almero.homedeco.designfilelist.action.MULTI_VIEW", picker.getAction());
		// multi_call 4 asks the picker for several files at once, the same value pickDesigns sends
		// back.
		assertEquals(4, picker.getIntExtra("multi_call", 0));
	}

	@Test
	public void twoDesignFilesPickedInOneUploadBothReachTheStore() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		int before = stub.requests.size();
		// The designs differ in size, 4 by 4 and 4 by 5, so each upload can be told apart by its
		// cell_height.
		ActivityController<DesignhomeUploadActivity> upload = pickDesigns(DesignHomeApp.makeDesign("morning", 4, 4), DesignHomeApp.makeDesign("evening", 4, 5));
		// Each category choice shows the name of the category it sends (nid_1 "740" + n + "0000"), the send button its word.
		DesignhomeUploadActivity screen = upload.get();
		// The nine choices use consecutive ids starting at radio_button1; for i = 5 the nid is
		// "740" + 6 + "0000" = "74060000", which is radio_button6.
		for (int i = 0; i < 9; i++) {
			TextView radio = (TextView) screen.findViewById(R.id.radio_button1 + i);
			assertEquals(AppsPlayUtil.getDesignHomeCategoryName("740" + (i + 1) + "0000"), screen.getString(R.string.ranking_design_home) + ">" + radio.getText());
		}
		assertEquals(screen.getString(R.string.common_upload), ((TextView) screen.findViewById(R.id.left_button)).getText().toString());
		// radio_button6 selects category 74060000, which the first upload sends as nid_1.
		screen.findViewById(R.id.radio_button6).performClick();
		send(upload.get(), "Morning Desk");
		// After the first design is sent, the screen stays open and shows the second one.
		assertFalse("second design shown next", upload.get().isFinishing());
		send(upload.get(), "Evening Desk");
		closed(upload);
		// Both designs were queued before the service runs, and a single run must send both.
		runUploadService();
		AppHarness.settle(30000, () -> uploads(stub, before).size() == 2);
		List<String> sent = uploads(stub, before);
		assertEquals(sent.toString(), 2, sent.size());
		// The uploads are checked in the order the designs were picked: the 4 by 4 one first.
		assertParams(sent.get(0), "title=Morning Desk", "cell_width=4", "cell_height=4", "nid=74000000", "nid_1=74060000", "mno=M1001");
		assertParams(sent.get(1), "title=Evening Desk", "cell_width=4", "cell_height=5", "nid=74000000", "mno=M1001");
	}

	@Test
	public void leavingAfterTheFirstOfThePickedDesignsStillUploadsIt() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		int before = stub.requests.size();
		// The picked list still names a design the user has since deleted, before the two that are there.
		String gone = DesignHomeApp.makeDesign("gone", 4, 4);
		assertTrue(new File(gone).delete());
		String dawn = DesignHomeApp.makeDesign("dawn", 4, 4);
		String dusk = DesignHomeApp.makeDesign("dusk", 4, 5);
		ActivityController<DesignhomeUploadActivity> upload = pickDesigns(gone, dawn, dusk);
		send(upload.get(), "Dawn Desk");
		// The user leaves the second design: Back, then OK on the cancel notice.
		upload.get().onKeyUp(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		// The OK on the cancel notice confirms leaving the rest of the picked designs.
		answerDialog();
		closed(upload);
		// Leaving deletes only the design files that were never sent.
		assertTrue("the design handed to the upload stays", new File(dawn).exists());
		assertFalse("the one left unsent is removed", new File(dusk).exists());
		// Only the one design handed over before leaving should reach the store.
		runUploadService();
		AppHarness.settle(30000, () -> uploads(stub, before).size() == 1);
		assertParams(uploads(stub, before).get(0), "title=Dawn Desk", "cell_width=4", "cell_height=4", "mno=M1001");
	}

	@Test
	public void failedUploadReRegisteredFromTheHistoryIsSentAgain() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		int before = stub.requests.size();
		String design = DesignHomeApp.makeDesign("night", 4, 4);
		ActivityController<DesignhomeUploadActivity> upload = pickDesigns(design);
		send(upload.get(), "Night Desk");
		closed(upload);
		// The preview image the screen made is gone before the upload runs: the upload fails.
		File preview = new File(Environment.getExternalStorageDirectory(), "appsplay/.upload/night.png");
		assertTrue(preview.delete());
		// The upload fails before the history opens.
		List<String> failures = new CopyOnWriteArrayList<String>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				failures.add(intent.getAction());
			}
		}, new IntentFilter(UploadStatus.UPLOAD_ERROR.toString()));
		// The first failure broadcast is awaited before the history opens, so the row already
		// shows the failed state.
		runUploadService();
		AppHarness.settle(30000, () -> !failures.isEmpty());
		// As the my-page button starts the history: the failed upload shows with its re-register button.
		OptionUploadHistoryActivity history = Robolectric.buildActivity(OptionUploadHistoryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OptionUploadHistoryActivity.class)).setup().get();
		ListView list = (ListView) history.findViewById(R.id.myPlayHistoryList);
		String failed = history.getString(R.string.upload_verify_failed);
		AppHarness.settle(30000, () -> DetailTest.rowTexts(list).contains(failed));
		View row = null;
		// Each row is built fresh with a null convertView, and the loop stops at the first row
		// showing both the title and the failed label.
		for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (AppHarness.visibleTexts(v).containsAll(List.of("Night Desk", failed))) row = v;
		}
		assertNotNull(DetailTest.rowTexts(list).toString(), row);
		// The failed attempt reached no uploadFile call, so the only upload counted later comes
		// from the re-register.
		assertTrue(uploads(stub, before).isEmpty());
		// The row's button starts the upload screen again for the failed design.
		row.findViewById(R.id.button).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<DesignhomeUploadActivity> retry = Robolectric.buildActivity(DesignhomeUploadActivity.class, next).setup();
		// The retry screen opens with its own caution dialog, which must be confirmed before
		// sending.
		answerDialog();
		// A null title keeps the title the retry screen filled in, which must still be "Night
		// Desk".
		send(retry.get(), null);
		closed(retry);
		runUploadService();
		AppHarness.settle(30000, () -> uploads(stub, before).size() == 1);
		assertParams(uploads(stub, before).get(0), "title=Night Desk", "mno=M1001");
	}

	@Test
	public void setupWizardPreloadListOffersTheUpdateOfAnOlderInstalledMakerApp() throws Exception {
		AppHarness.start();
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Both maker apps are installed at version 2, so one is older than the store and one
		// matches it.
		for (String[] p : new String[][] { { "com.example.vega.memo", "2" }, { "com.example.vega.clock", "2" } }) { // the store has 3 and 2
			android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
			info.packageName = p[0];
			info.versionCode = Integer.parseInt(p[1]);
			info.applicationInfo = new android.content.pm.ApplicationInfo();
			info.applicationInfo.packageName = p[0];
			// The package is registered with the shadow package manager, so the wizard's lookups
			// find these versions.
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		CategoryVegaAppSetupWizardActivity wizard = Robolectric.buildActivity(CategoryVegaAppSetupWizardActivity.class, new Intent(app, CategoryVegaAppSetupWizardActivity.class)).setup().get();
		ListView list = (ListView) wizard.findViewById(R.id.categoryresultList0);
		AppHarness.settle(15000, () -> DetailTest.rowTexts(list).contains("Vega Memo") && DetailTest.rowTexts(list).contains("Vega Clock"));
		// Each row is built fresh from the adapter, so the check also covers rows outside the
		// visible area.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			List<String> row = AppHarness.visibleTexts(list.getAdapter().getView(i, null, list));
			// Installed 2 is below the store's 3, so the row offers Update and not Installed.
			if (row.contains("Vega Memo")) assertTrue(row.toString(), row.contains("Update") && !row.contains("Installed"));
			// Installed 2 equals the store's 2, so the row shows Installed and no Update.
			if (row.contains("Vega Clock")) assertTrue(row.toString(), row.contains("Installed") && !row.contains("Update"));
		}
	}

	@Test
	public void setupWizardAnswersAtOnceWhileItsPreloadDownloadsReportTheirStatus() throws Exception {
		AppHarness.start();
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The member signs in before the wizard opens, so "install all" can go on to start
		// downloads.
		AccountApp.signIn(app, "user1@example.com", "token-user1", true);
		CategoryVegaAppSetupWizardActivity wizard = Robolectric.buildActivity(CategoryVegaAppSetupWizardActivity.class, new Intent(app, CategoryVegaAppSetupWizardActivity.class)).setup().get();
		ListView list = (ListView) wizard.findViewById(R.id.categoryresultList0);
		AppHarness.settle(15000, () -> DetailTest.rowTexts(list).contains("Vega Memo"));
		TextView installAll = (TextView) wizard.findViewById(R.id.vegaapp_prealod_install_all);
		String downloading = wizard.getString(R.string.vegaapp_preload_app_downloading);
		installAll.performClick();
		// The user agrees to what the wizard asks (terms, the install prompt, mobile data) until the downloads start.
		for (int i = 0; i < 3 && !downloading.equals(installAll.getText().toString()); i++) {
			// The wait ends when downloads have started, or when a dialog other than the terms
			// dialog is showing and needs an answer.
			DetailMoreTest.agreeToTermsIfOffered(() -> downloading.equals(installAll.getText().toString())
					|| DetailMoreTest.termsDialog() == null && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			// The open prompt is confirmed only while downloads have not started yet.
			if (!downloading.equals(installAll.getText().toString())) answerDialog();
		}
		assertEquals(downloading, installAll.getText().toString());
		// The memo app's download pauses: the wizard takes the status without holding up the screen.
		long start = System.currentTimeMillis();
		// The pause for C8001 is broadcast, and idling the main looper delivers it, so the
		// measured time covers the wizard's handling.
		app.sendBroadcast(new Intent("appsplay.intent.Status.DOWNLOAD_PAUSE").putExtra("CID", "C8001"));
		shadowOf(Looper.getMainLooper()).idle();
		long took = System.currentTimeMillis() - start;
		com.almero.app.appsplay.ui.activity.BaseActivity.preloadInstalling = false; // the process's flag: the process ends with the test
		// The wizard must handle the status in under 500 ms of wall time.
		assertTrue("the screen froze for " + took + " ms", took < 500);
	}

	// ------------------------------------------------------------------------------------------ helpers

	/** The design home app hands the picked files to the store (ENTRY_TYPE 6, multi_call 4, EX_LIST); the upload screen opens. */
	private static ActivityController<DesignhomeUploadActivity> pickDesigns(String... paths) throws Exception {
		// The intent is built as the design home app sends it: entry type 6, multi-pick 4 and the
		// paths in EX_LIST.
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), RedirectActivity.class);
		pick.putExtra("ENTRY_TYPE", 6);
		pick.putExtra("multi_call", 4);
		pick.putStringArrayListExtra("EX_LIST", new ArrayList<String>(List.of(paths)));
		// RedirectActivity only forwards, and the intent it starts must name the upload screen.
		Robolectric.buildActivity(RedirectActivity.class, pick).setup();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DesignhomeUploadActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<DesignhomeUploadActivity> upload = Robolectric.buildActivity(DesignhomeUploadActivity.class, next).setup();
		// The caution notice: OK. The store logs the member in and may offer terms: the user agrees.
		answerDialog();
		// Waiting ends only when the member is logged in and no terms dialog is left open.
		DetailMoreTest.agreeToTermsIfOffered(() -> AppsPlayUtil.isLoggedIn() && DetailMoreTest.termsDialog() == null);
		return upload;
	}

	/** The user gives the shown design a title (null keeps it) and a description, sends it and confirms the inspection notice. */
	private static void send(DesignhomeUploadActivity upload, String title) throws Exception {
		if (title != null) ((EditText) upload.findViewById(R.id.title_input)).setText(title);
		((EditText) upload.findViewById(R.id.desc_input)).setText("My home screen");
		upload.findViewById(R.id.left_button).performClick();
		// The main looper is idled 200 ms so the work posted by the send click can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// The screen shows the inspection notice once the design has been accepted, and the test
		// waits for it before confirming.
		AppHarness.settle(8000, () -> DetailMoreTest.refusal(upload.getString(R.string.designhome_upload_inspection_on)) != null);
		answerDialog();
		// Another 300 ms of idling lets the screen move to the next design or finish after the
		// notice is confirmed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** The upload screen has closed itself; the system destroys it. */
	private static void closed(ActivityController<DesignhomeUploadActivity> upload) {
		// The screen must have finished itself; only then is the rest of its lifecycle driven.
		assertTrue("upload screen closes", upload.get().isFinishing());
		// The controller steps it through pause, stop and destroy in order, as the system would
		// after finish.
		upload.pause().stop().destroy();
	}

	private static void answerDialog() {
		// Idling first lets a dialog posted by the last action appear before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog must be a showing AlertDialog, or the positive button cannot be
		// pressed.
		assertTrue("a dialog shows", d instanceof AlertDialog && d.isShowing());
		((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling again lets the code run by the button click finish before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the upload service the way the system does once the app has started it. */
	private static void runUploadService() {
		Intent started;
		// Started-service intents are taken off the queue one at a time, so intents for other
		// services, or without a component, are consumed and skipped.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			if (UploadService.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName())) {
				// Only the first UploadService intent is run: the service is created and given one
				// start command with flags 0 and start id 1.
				Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
				return;
			}
		// Reaching here means the queue held no UploadService intent.
		throw new AssertionError("the app started no upload service");
	}

	/** The uploads the store took since from. */
	private static List<String> uploads(StoreStub stub, int from) {
		List<String> out = new ArrayList<String>();
		// Only requests from index from on are scanned, and the trailing space limits the match to
		// the uploadFile path.
		for (String r : stub.requests.subList(from, stub.requests.size())) if (r.startsWith("/appsplay/upload/uploadFile ")) out.add(r);
		return out;
	}

	static ListView findList(View v) {
		// The search is depth first: the first ListView met in child order is returned, or null
		// when the tree has none.
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		return null;
	}
}
