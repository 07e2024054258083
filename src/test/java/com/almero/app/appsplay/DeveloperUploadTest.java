package com.almero.app.appsplay;

import static com.almero.app.appsplay.DetailTest.assertParams;
import static com.almero.app.appsplay.DetailTest.calls;
import static com.almero.app.appsplay.DetailTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.almero.app.appsplay.ui.activity.CustomerCounselingActivity;
import com.almero.app.appsplay.ui.activity.DesignhomeReportActivity;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.OptionUploadHistoryActivity;
import com.almero.app.appsplay.ui.activity.DeveloperPageActivity;
import com.almero.app.appsplay.ui.activity.QuestionToDeveloperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.account.AccountApp;
import stubs.store.StoreStub;

/** C21 developer page, C20 ask the developer, U11 1:1 counselling, U8 upload history, U10 report a design. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeveloperUploadTest {

	@Test
	public void sellerLinkOnTheDetailPageOpensTheDevelopersPageWithTheirItems() throws Exception {
		StoreStub stub = AppHarness.start();
		DetailViewActivity detail = DetailTest.openDetail("C1002");
		View link = detail.findViewById(R.id.developer_layout);
		assertNotNull("seller link shown", link);
		link.performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertNotNull("developer page started", next);
		assertEquals(DeveloperPageActivity.class.getName(), next.getComponent().getClassName());
		int before = stub.requests.size();
		DeveloperPageActivity page = Robolectric.buildActivity(DeveloperPageActivity.class, next).setup().get();
		ListView list = (ListView) page.findViewById(R.id.MainListView);
		AppHarness.settle(10000, () -> DetailTest.rowTexts(list).contains("Weather Now"));
		List<String> rows = DetailTest.rowTexts(list);
		assertParams(request(stub, before, "/appsplay/contents/brandpage"), "developer_mno=S01", "cpage=1", "rows=20");
		for (String t : new String[] { "Block Puzzle", "Word Puzzle", "Weather Now" }) assertTrue(t + " in " + rows, rows.contains(t));
		assertFalse(rows.toString(), rows.contains("Sky Racer"));
		assertTrue(AppHarness.visibleTexts(page).toString(), String.join("|", AppHarness.visibleTexts(page)).contains("Brick Games"));
	}
	@Test
	public void signedInDevelopersPageWaitsForTheLoginOfAMemberWhoAgreedEarlierThenListsTheItems() throws Exception {
		StoreStub stub = AppHarness.start();
		DetailViewActivity detail = DetailTest.openDetail("C1002");
		detail.findViewById(R.id.developer_layout).performClick();
		AccountApp.signIn(RuntimeEnvironment.getApplication(), "user1@example.com", "token-user1", true);
		DetailActionsTest.memberAgreedEarlier(stub);
		int before = stub.requests.size();
		DeveloperPageActivity page = Robolectric.buildActivity(DeveloperPageActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView list = (ListView) page.findViewById(R.id.MainListView);
		AppHarness.settle(15000, () -> DetailTest.rowTexts(list).contains("Weather Now"));
		assertParams(request(stub, before, "/appsplay/user/info"), "id=user1@example.com");
		assertParams(request(stub, before, "/appsplay/contents/brandpage"), "developer_mno=S01", "mno=M1001");
		assertTrue(DetailTest.rowTexts(list).toString(), DetailTest.rowTexts(list).contains("Weather Now"));
	}

	@Test
	public void questionUnderAChosenCategoryReachesTheStoreAndClosesTheScreen() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		// The extras the detail page's question button (ui/view/QnaClickListener) puts for C1001.
		Intent next = new Intent(RuntimeEnvironment.getApplication(), QuestionToDeveloperActivity.class);
		next.putExtra("CONTENT_SELLER_NAME", "Brick Games");
		next.putExtra("CONTENT_ID", "C1001");
		next.putExtra("CONTENT_SELLER_MNO", "S01");
		next.putExtra("CONTENT_INFO", "[Block Puzzle 1.3]");
		next.putExtra("CONTENT_CP_ID", "S01");
		int before = stub.requests.size();
		QuestionToDeveloperActivity ask = Robolectric.buildActivity(QuestionToDeveloperActivity.class, next).setup().get();
		TextView flag = (TextView) ask.findViewById(R.id.spinner);
		AppHarness.settle(8000, () -> "How to use".equals(flag.getText().toString()));
		assertEquals("first category shown", "How to use", flag.getText().toString());
		assertTrue(calls(stub, before).contains("/appsplay/contents/questionFlagList"));
		EditText text = (EditText) ask.findViewById(R.id.editText);
		assertTrue("prefilled with the item: " + text.getText(), text.getText().toString().startsWith("[Block Puzzle"));

		// The user picks "Refund" from the category list, writes the question and sends it.
		flag.performClick();
		android.app.Dialog choices = ShadowDialog.getLatestDialog();
		ListView options = findList(choices.getWindow().getDecorView());
		assertNotNull("category list", options);
		options.performItemClick(null, 2, 2);
		assertEquals("Refund", flag.getText().toString());
		text.setText(text.getText() + " Please refund my order ");
		before = stub.requests.size();
		ask.findViewById(R.id.left_button).performClick();
		AppHarness.settle(8000, ask::isFinishing);
		assertTrue("screen closes once the store took the question", ask.isFinishing());
		String sent = request(stub, before, "/appsplay/contents/questionProc");
		assertParams(sent, "cid=C1001", "developer_mno=S01", "mno=M1001", "flag_code=3");
		assertTrue(sent, sent.contains("Please refund my order"));
		assertTrue(DetailTest.toastTexts().contains(ask.getString(R.string.questiontodeveloperactivity_sent)));
	}

	@Test
	public void counsellingRequestFromTheSellerBlockReachesTheStore() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		// The extras the seller block's counselling button (ui/view/CustomerCounselingClickListener) puts for C1002.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCounselingActivity.class);
		intent.putExtra("CONTENT_ID", "C1002");
		intent.putExtra("CONTENT_NAME", "Word Puzzle");
		intent.putExtra("CONTENT_SELLER_NAME", "Brick Games");
		intent.putExtra("CONTENT_USER_RATING", 3.0f);
		intent.putExtra("CONTENT_THUMBNAIL_URL", "http://" + stub.address() + "/img/C1002.png");
		intent.putExtra("CONTENT_KIND_TYPE", "APP");
		intent.putExtra("CONTENT_VERSION_CODE", "3");
		intent.putExtra("CONTENT_VERSION_NAME", "1.3");
		intent.putExtra("PACKAGENAME", "com.example.game.wordpuzzle");
		CustomerCounselingActivity form = Robolectric.buildActivity(CustomerCounselingActivity.class, intent).setup().get();
		assertTrue(AppHarness.visibleTexts(form).toString(), AppHarness.visibleTexts(form).contains("Brick Games"));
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
		assertParams(sent, "name=Kim User", "phone=010-1234-5678", "email=user1@example.com", "title=Crash on start", "cid_nm=Word Puzzle");
		assertTrue(sent, sent.contains("It closes at once") && sent.contains("[Appsplay][Word Puzzle]"));
		assertTrue(DetailTest.toastTexts().contains(form.getString(R.string.questiontodeveloperactivity_sent)));
	}

	@Test
	public void counsellingWithAFieldLeftEmptyIsNotSent() throws Exception {
		StoreStub stub = AppHarness.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCounselingActivity.class);
		intent.putExtra("CONTENT_ID", "C1002");
		intent.putExtra("CONTENT_NAME", "Word Puzzle");
		intent.putExtra("PACKAGENAME", "com.example.game.wordpuzzle");
		CustomerCounselingActivity form = Robolectric.buildActivity(CustomerCounselingActivity.class, intent).setup().get();
		((EditText) form.findViewById(R.id.name_input)).setText("Kim User");
		int before = stub.requests.size();
		form.findViewById(R.id.right_button).performClick();
		AppHarness.settle(1000, null);
		assertNotNull(DetailMoreTest.refusal(form.getString(R.string.membership_register_sms_filed_blank_alert_desc)));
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
		assertParams(request(stub, before, "/appsplay/category/uploadList"), "mno=M1001", "nid=74000000", "cpage=1");
		assertTrue(rows.toString(), rows.contains("Calm Home") && rows.contains("Loud Home"));
	}

	@Test
	public void anotherMembersReportOfADesignReachesTheStore() throws Exception {
		StoreStub stub = DetailMoreTest.signInAndStart("user2@example.com", "M1002");
		// As the design item's report button (ui/view/ReportClickListener) starts it: CONTENT_ID.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignhomeReportActivity.class);
		intent.putExtra("CONTENT_ID", "C7401");
		int before = stub.requests.size();
		DesignhomeReportActivity report = Robolectric.buildActivity(DesignhomeReportActivity.class, intent).setup().get();
		ListView reasons = (ListView) report.findViewById(R.id.list_view);
		DetailMoreTest.agreeToTermsIfOffered(() -> com.almero.app.appsplay.util.AppsPlayUtil.isLoggedIn());
		assertFalse(report.isFinishing());
		List<String> rows = DetailTest.rowTexts(reasons);
		assertTrue(rows.toString(), rows.contains(report.getString(R.string.designhome_feedback_2)));
		reasons.performItemClick(reasons.getChildAt(1), 1, 1);
		before = stub.requests.size();
		report.findViewById(R.id.right_button).performClick();
		AppHarness.settle(8000, report::isFinishing);
		assertTrue("screen closes once the store took the report", report.isFinishing());
		assertParams(request(stub, before, "/appsplay/contents/insertNotify"), "notify_type=2", "cid=C7401", "mno=M1002");
		assertEquals(report.getString(R.string.designhome_report_toast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	static ListView findList(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		return null;
	}
}
