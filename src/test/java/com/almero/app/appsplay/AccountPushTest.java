/*
 * Robolectric tests that drive the app's activities and push service against a StoreStub. They
 * check the requests the stub records, the broadcasts sent and the notifications posted. Each test
 * calls the local start(), which starts the harness and clears three singletons so they are built
 * again for the current application. Request checks read only from an index taken just before the
 * step, so calls(stub, before) and request(stub, before, path) see that step's traffic alone.
 * Waits go through AppHarness.settle with a time limit and a condition, and the sign-up tests fill
 * their form through type, pick and smsCheck, the way a user would.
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

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.MainActivity;
import com.almero.app.appsplay.ui.activity.MembershipRegisterActivity;
import com.almero.app.appsplay.ui.activity.MembershipSkyTnCAcvitity;
import com.almero.app.appsplay.ui.activity.OptionMyPageActivity;
import com.almero.app.appsplay.ui.activity.OptionNoticeListActivity;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.lib.vegagcm.GcmRegistrar;
import com.almero.lib.vegagcm.PushMessage;
import com.almero.lib.vegagcm.VegaGCMBaseIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.account.AccountApp;
import stubs.store.StoreStub;

/** S8 sign in with the device account, S18 account changes, S4 push registration, S5 receiving a push, M13 sign-up, S9 join. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountPushTest extends AppTest {

	/**
	 * Launcher intent, so MainActivity starts the way it does from the home screen.
	 */
	private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	/**
	 * Broadcast actions looked for in the list that broadcastActions collects.
	 */
	private static final String LOGIN_SUCCESS = "com.almero.app.appsplay.APPSPLAY_LOGIN_SUCCESS";
	private static final String ACCOUNTS_DELETE = "com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE";

	@Test
	public void myPageSignsInWithTheDeviceAccountTokenGetsUserInfoAndBroadcastsLoginSuccess() throws Exception {
		StoreStub stub = start();
		Application app = RuntimeEnvironment.getApplication();
		AccountApp.signIn(app, "user1@example.com", "token-user1", true);
		assertFalse("signed in to the account app only, not yet to the store", MemberPrefs.getInstance().isLoggedIn());

		// My Page, opened with a device-account token but no store login, logs in (virtual login): the
		// request is held back, user info is asked for the account, and the login broadcast goes out.
		int before = stub.requests.size();
		OptionMyPageActivity myPage = Robolectric.buildActivity(OptionMyPageActivity.class, new Intent(app, OptionMyPageActivity.class)).setup().get();
		// Waits until the member is logged in and the login broadcast has gone out. It also waits
		// until either the terms dialog is up or My Page has already been asked for, because
		// approvals persist for the run and the terms may not be asked again.
		AppHarness.settle(15000, () -> MemberPrefs.getInstance().isLoggedIn() && broadcastActions(app).contains(LOGIN_SUCCESS)
				&& (DetailMoreTest.termsDialog() != null || calls(stub, before).contains("/appsplay/option/mypage")));
		// The user-info request names the device account's id. M1001 below is the member number
		// this test expects the stub to return for that account.
		assertParams(request(stub, before, "/appsplay/user/info"), "id=user1@example.com");
		assertTrue("logged in", MemberPrefs.getInstance().isLoggedIn());
		assertEquals("M1001", MemberPrefs.getInstance().getMno());
		assertEquals("user1@example.com", MemberPrefs.getInstance().getUserId());
		assertTrue("login broadcast sent", broadcastActions(app).contains(LOGIN_SUCCESS));
		// The terms check is made with the member number just received.
		assertParams(request(stub, before, "/appsplay/member/getApprovalRequiredProvisions"), "mno=M1001");

		// The member is asked for the store's terms unless already agreed (the stub keeps approvals for the whole
		// run); once agreed, the held-back request goes through and My Page asks for its page as the member.
		Dialog terms = DetailMoreTest.termsDialog();
		if (terms != null) {
			// The store asks its own terms only: the account terms' section is hidden and needs no tick.
			assertFalse(terms.findViewById(R.id.use_agree_title).isShown() || terms.findViewById(R.id.person_info_agree_title).isShown());
			// Both store terms are ticked before OK is pressed.
			terms.findViewById(R.id.appsplay_use_agree_title).performClick();
			terms.findViewById(R.id.appsplay_person_info_agree_title).performClick();
			terms.findViewById(R.id.agree_ok).performClick();
		}
		AppHarness.settle(15000, () -> calls(stub, before).contains("/appsplay/option/mypage"));
		String after = calls(stub, before);
		// Searching from the position of the user-info call finds My Page only if it was asked
		// after user/info. A call string with info then mypage passes, while mypage then info
		// gives -1.
		assertTrue(after, after.indexOf("/appsplay/option/mypage", after.indexOf("/appsplay/user/info")) >= 0);
		assertFalse(myPage.isFinishing());
	}

	@Test
	public void launchRegistersWithThePushLibraryAndSendsThePushSettingToTheStore() throws Exception {
		StoreStub stub = start();
		Application app = RuntimeEnvironment.getApplication();
		// The user said yes to real-time notifications.
		AppSettings.getInstance().setRealtimeNotiSetting(true);
		// Nothing is registered before launch, so the registration seen next is made by
		// MainActivity.
		assertFalse(GcmRegistrar.isRegistered(app));
		int before = stub.requests.size();
		Robolectric.buildActivity(MainActivity.class, LAUNCH).setup();
		assertTrue("registered with the push library", GcmRegistrar.isRegistered(app));

		// The service intent that the push library started is run as the system would run it,
		// delivering the registered event that leads to regPushDevice.
		runPushService(app, registrationIntent(app, VegaGCMBaseIntentService.ACTION_REGISTERED));
		AppHarness.settle(10000, () -> calls(stub, before).contains("/appsplay/user/regPushDevice"));
		// push_allow_yn=Y matches the real-time setting set to true above.
		assertParams(request(stub, before, "/appsplay/user/regPushDevice"), "push_allow_yn=Y");
		assertTrue(request(stub, before, "/appsplay/user/regPushDevice").contains("device_id=" + com.almero.app.appsplay.util.AppsPlayUtil.getDeviceId()));
		assertTrue(AppSettings.getInstance().isSkyPushAgentRegistered());
	}

	@Test
	public void googleAccountChangeReRegistersPushAndLostTokenBroadcastsAccountsDelete() throws Exception {
		StoreStub stub = start();
		Application app = RuntimeEnvironment.getApplication();
		AccountApp.signIn(app, "user1@example.com", "token-user1", true);
		AccountManager accounts = AccountManager.get(app);
		// An account of type com.google, added and later removed to raise the account-change
		// broadcasts.
		Account google = new Account("user1@gmail.com", "com.google");

		// A Google account is added: the push registration is made again, flagged as coming from Google.
		accounts.addAccountExplicitly(google, null, null);
		int before = stub.requests.size();
		app.sendBroadcast(new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
		AppHarness.settle(2000, () -> GcmRegistrar.isRegistered(app));
		assertTrue("registered again", GcmRegistrar.isRegistered(app));
		// The app counted exactly one com.google account after the change.
		assertEquals(1, AppSettings.getInstance().getGoogleAccountCount());
		runPushService(app, registrationIntent(app, VegaGCMBaseIntentService.ACTION_REGISTERED));
		AppHarness.settle(10000, () -> calls(stub, before).contains("/appsplay/user/regPushDevice"));
		assertParams(request(stub, before, "/appsplay/user/regPushDevice"), "from_google_yn=Y");
		assertFalse("token still there: no accounts-deleted broadcast", broadcastActions(app).contains(ACCOUNTS_DELETE));

		// The account app's session ends and the Google account goes: accounts deleted, push unregistered.
		AccountApp.signOut();
		// With the session ended and the account removed, no token is left, and the
		// accounts-deleted broadcast below is expected to answer that.
		accounts.removeAccountExplicitly(google);
		app.sendBroadcast(new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
		AppHarness.settle(2000, () -> broadcastActions(app).contains(ACCOUNTS_DELETE));
		assertTrue("accounts-deleted broadcast", broadcastActions(app).contains(ACCOUNTS_DELETE));
		assertFalse("push unregistered", GcmRegistrar.isRegistered(app));
	}

	@Test
	public void noticePushShowsANotificationWhoseTapOpensTheNoticeList() throws Exception {
		start();
		Application app = RuntimeEnvironment.getApplication();
		AppSettings.getInstance().setRealtimeNotiSetting(true);
		// The push is addressed to the app's own package, with type 7 both in the extra and in the
		// JSON data.
		Intent push = new Intent(VegaGCMBaseIntentService.ACTION_MESSAGE).setPackage(app.getPackageName());
		push.putExtra(PushMessage.EXTRA_PUSH_TYPE, 7);
		push.putExtra(PushMessage.EXTRA_DATA, "{\"type\":7,\"title\":\"Store notice\",\"msg\":\"Maintenance tonight at 2\"}");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		runPushService(app, push);
		// The notification is looked up by its tag, with the push type used as its id.
		AppHarness.settle(10000, () -> shadowOf(nm).getNotification("AppsPlay_Noti", 7) != null);

		Notification n = shadowOf(nm).getNotification("AppsPlay_Noti", 7);
		assertNotNull("notice notification posted", n);
		// The custom content view is inflated so its texts can be read as the user would see them.
		View shown = n.contentView.apply(app, null);
		List<String> texts = AppHarness.visibleTexts(shown);
		assertTrue(texts.toString(), texts.contains("Store notice"));
		assertTrue(texts.toString(), texts.contains("Maintenance tonight at 2"));

		// Sending the content intent does what a tap does, and the next started activity is the
		// screen it opened.
		n.contentIntent.send();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertNotNull(opened);
		assertEquals(OptionNoticeListActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void detailPushNotificationStillOpensItsOwnContentAfterAnotherPushOpensTheDetailScreen() throws Exception {
		start();
		Application app = RuntimeEnvironment.getApplication();
		AppSettings.getInstance().setRealtimeNotiSetting(true);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Two pushes with different types and content ids, each given the type read from its own
		// JSON.
		for (String data : new String[] { "{\"type\":6,\"cid\":\"C1001\",\"title\":\"New\",\"msg\":\"Block Puzzle\"}",
				"{\"type\":13,\"cid\":\"C1002\",\"status\":\"1\",\"title\":\"Published\",\"msg\":\"Word Puzzle\"}" }) {
			Intent push = new Intent(VegaGCMBaseIntentService.ACTION_MESSAGE).setPackage(app.getPackageName());
			push.putExtra(PushMessage.EXTRA_PUSH_TYPE, new org.json.JSONObject(data).getInt("type"));
			push.putExtra(PushMessage.EXTRA_DATA, data);
			runPushService(app, push);
		}
		// Waiting for the second push's notification means both pushes have been handled.
		AppHarness.settle(10000, () -> shadowOf(nm).getNotification("AppsPlay_Noti", 13) != null);
		// Drains the activities started so far, so the next one read is the one the tap below
		// starts.
		while (shadowOf(app).getNextStartedActivity() != null) { }

		// The type-6 notification is tapped after the type-13 push, and it must still carry C1001
		// rather than the later content.
		shadowOf(nm).getNotification("AppsPlay_Noti", 6).contentIntent.send();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(DetailViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("C1001", opened.getStringExtra("CONTENT_ID"));
	}

	@Test
	public void noticePushIsNotShownWhenRealTimeNotificationsAreOff() throws Exception {
		start();
		Application app = RuntimeEnvironment.getApplication();
		// No real-time setting is made in this test, so the setting is left as start() leaves it.
		Intent push = new Intent(VegaGCMBaseIntentService.ACTION_MESSAGE).setPackage(app.getPackageName());
		push.putExtra(PushMessage.EXTRA_PUSH_TYPE, 7);
		push.putExtra(PushMessage.EXTRA_DATA, "{\"type\":7,\"title\":\"Store notice\",\"msg\":\"Maintenance tonight at 2\"}");
		runPushService(app, push);
		AppHarness.settle(1500, null);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Not a single notification may be posted.
		assertEquals(0, shadowOf(nm).size());
	}

	/**
	 * AppHarness.start, plus a new process for the settings, member and notification singletons, which keep the
	 * preferences and context of the application they were first made in.
	 */
	@Test
	public void adultBornInThe2000sSignsUpWithoutTheGuardianSection() throws Exception {
		StoreStub stub = start();
		MembershipRegisterActivity join = openSignUp("new21@example.com", "0501013123456");
		assertEquals("21 years old: no guardian asked for", View.GONE, join.findViewById(R.id.membership_additional_info_layout).getVisibility());
		assertFalse("the guardian's fields hide with their section", join.findViewById(R.id.relationEditText).isShown());
		// The member's own phone goes through the SMS check first. The ids name the member's
		// carrier spinner, the three number fields, the send button and the code field.
		smsCheck(join, stub, "01033334444", R.id.carrier_spinner, R.id.smsField01EditText, R.id.smsField02EditText, R.id.smsField03EditText, R.id.sms_auth_btn, R.id.authorizingKeyEditText);
		int before = stub.requests.size();
		join.findViewById(R.id.membership_register_btn_complete).performClick();
		AppHarness.settle(10000, () -> calls(stub, before).contains("/appsplay/user/join"));
		// guardian_yn=N because no guardian was entered.
		assertParams(request(stub, before, "/appsplay/user/join"), "id=new21@example.com", "birth=20050101", "guardian_yn=N");
	}

	@Test
	public void minorSignsUpOnlyWithAGuardianOfEighteenOrMore() throws Exception {
		StoreStub stub = start();
		int year = java.time.Year.now().getValue();
		// (year - 13) % 100 keeps the last two digits of the year thirteen years back, and %02d
		// pads them, so a year ending in 05 gives the prefix 05.
		MembershipRegisterActivity join = openSignUp("new13@example.com", String.format("%02d1231", (year - 13) % 100) + "4123456");
		assertEquals("13 years old: the guardian is asked for", View.VISIBLE, join.findViewById(R.id.membership_additional_info_layout).getVisibility());
		smsCheck(join, stub, "01055556666", R.id.carrier_spinner, R.id.smsField01EditText, R.id.smsField02EditText, R.id.smsField03EditText, R.id.sms_auth_btn, R.id.authorizingKeyEditText);
		// The relation and the period are each the first item of their choice dialogs, and the
		// guardian's name goes into the relation field.
		join.findViewById(R.id.relation_spinner).performClick();
		pick(0);
		type(join, R.id.relationEditText, "Kim Parent");
		join.findViewById(R.id.not_adult_period_spinner).performClick();
		pick(0);
		// The guardian's phone gets its own SMS check, using the parents' set of ids.
		smsCheck(join, stub, "01077778888", R.id.parents_carrier_spinner, R.id.pSmsField01EditText, R.id.pSmsField02EditText, R.id.pSmsField03EditText, R.id.parents_sms_auth_btn, R.id.pAuthorizingKeyEditText);
		// A guardian of 14 is refused after the real-name check.
		type(join, R.id.juminField01EditText, String.format("%02d0101", (year - 14) % 100));
		type(join, R.id.juminField02EditText, "3123456");
		// From this index on, no join may appear while the guardian is refused.
		int before = stub.requests.size();
		join.findViewById(R.id.membership_register_btn_complete).performClick();
		String refusal = join.getString(R.string.membership_register_guardian_age_alert_desc);
		// The refusal dialog is found by its message text.
		AppHarness.settle(10000, () -> DetailMoreTest.refusal(refusal) != null);
		assertNotNull("guardian refused", DetailMoreTest.refusal(refusal));
		assertFalse(calls(stub, before).contains("/appsplay/user/join"));
		// Dismissed so the second try starts with no dialog open.
		DetailMoreTest.refusal(refusal).dismiss();
		// A guardian of 40 is accepted and the minor joins with the guardian's details.
		type(join, R.id.juminField01EditText, "860101");
		type(join, R.id.juminField02EditText, "1123456");
		join.findViewById(R.id.membership_register_btn_complete).performClick();
		// The same before index is used. The first try sent no join, so the join found here is the
		// one from the second try.
		AppHarness.settle(10000, () -> calls(stub, before).contains("/appsplay/user/join"));
		assertParams(request(stub, before, "/appsplay/user/join"), "id=new13@example.com", "guardian_yn=Y");
	}

	/** S9: on a first join the join popup is asked once, however often the screen comes back under it. */
	@Test
	public void firstJoinPopupIsAskedOnceWhenTheScreenComesBackUnderIt() throws Exception {
		start();
		Application app = RuntimeEnvironment.getApplication();
		// A com.google account is put on the device before the screen opens.
		AccountManager.get(app).addAccountExplicitly(new Account("user1@gmail.com", "com.google"), null, null);
		// AppsPlayUtil's static telephony manager is swapped for a shadowed one with a line number
		// set. It is put back in finally so later tests see the old value.
		java.lang.reflect.Field phone = com.almero.app.appsplay.util.AppsPlayUtil.class.getDeclaredField("sTelephonyManager");
		phone.setAccessible(true);
		Object previous = phone.get(null);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number("01012345678");
		phone.set(null, tm);
		try {
			Intent intent = new Intent(app, MembershipSkyTnCAcvitity.class).putExtra("membershipUserId", "user1@example.com")
					.putExtra("membershipEmailAddr", "user1@example.com").putExtra("membershipState", "1");
			// The two ids and membershipState 1 are the extras this screen is opened with here.
			ActivityController<MembershipSkyTnCAcvitity> join = Robolectric.buildActivity(MembershipSkyTnCAcvitity.class, intent).setup();
			join.pause().resume(); // the screen goes off and on with the popup open
			assertEquals(1, joinPopups(app).size());
			((AlertDialog) joinPopups(app).get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Idling the main looper lets the work posted by the click run before the popups are
			// counted again.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals("answered once, the popup does not come back", 0, joinPopups(app).size());
		} finally {
			phone.set(null, previous);
		}
	}

	/**
	 * Collects dialogs that are still showing and whose visible texts include the join popup
	 * title. isShowing leaves out dialogs already dismissed.
	 */
	private static List<Dialog> joinPopups(Application app) {
		List<Dialog> popups = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && AppHarness.visibleTexts(d.getWindow().getDecorView()).contains(app.getString(R.string.myplay_join_popup_title))) popups.add(d);
		return popups;
	}

	/** The sign-up screen with the extras its callers give: the account, its email, the resident number and the name. */
	private static MembershipRegisterActivity openSignUp(String id, String residentNumber) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MembershipRegisterActivity.class);
		intent.putExtra("membershipUserId", id);
		intent.putExtra("membershipEmailAddr", id);
		intent.putExtra("membershipJumin", residentNumber);
		intent.putExtra("membershipUserName", "Kim New");
		// setup() runs create, start and resume, so the form is ready when it is returned.
		return Robolectric.buildActivity(MembershipRegisterActivity.class, intent).setup().get();
	}

	/** Picks the first carrier, types the phone number, asks for the SMS and types the code the phone received. */
	private static void smsCheck(MembershipRegisterActivity join, StoreStub stub, String phone, int carrier, int f1, int f2, int f3, int send, int code) throws Exception {
		join.findViewById(carrier).performClick();
		pick(0);
		// For example, 01033334444 is typed as 010, 3333 and 4444.
		type(join, f1, phone.substring(0, 3));
		type(join, f2, phone.substring(3, 7));
		type(join, f3, phone.substring(7));
		join.findViewById(send).performClick();
		// Waits until the stub holds a code for this number and a dialog shows, then confirms that
		// dialog before the code is typed.
		AppHarness.settle(10000, () -> stub.smsCode(phone) != null && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		type(join, code, stub.smsCode(phone));
	}

	/** Types into the field the way the user does: the field has the focus. */
	private static void type(MembershipRegisterActivity join, int field, String text) {
		shadowOf(join).setCurrentFocus(join.findViewById(field)); // Robolectric's activity reports the focus it is told
		((EditText) join.findViewById(field)).setText(text);
	}

	/** Picks the item at the position in the choice dialog that shows. */
	private static void pick(int position) {
		// Idling first lets the choice dialog opened by the click appear, and idling afterwards
		// lets the choice take effect.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * After the harness starts, sets the static instance field of AppSettings, MemberPrefs and
	 * PushNotificationManager to null, so each is built again on first use within this test.
	 */
	private static StoreStub start() throws Exception {
		StoreStub stub = AppHarness.start();
		for (String[] f : new String[][] { { "com.almero.app.appsplay.util.AppSettings", "instance" },
				{ "com.almero.app.appsplay.util.MemberPrefs", "instance" }, { "com.almero.app.appsplay.PushNotificationManager", "instance" } }) {
			java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		return stub;
	}

	/** The Intent the push library started for the app's push service with the given action. */
	private static Intent registrationIntent(Application app, String action) {
		Intent found = null;
		// Takes every started service off the queue and keeps the last one with the matching
		// action, so earlier starts are consumed as well.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) if (action.equals(i.getAction())) found = i;
		assertNotNull("push library started the push service with " + action, found);
		return found;
	}

	/** Runs the app's push service for the Intent, as the system does for a started service. */
	private static void runPushService(Application app, Intent intent) throws InterruptedException {
		// startCommand(0, 1) passes no flags and start id 1, and a short settle follows each
		// delivery.
		Robolectric.buildService(VegaGCMIntentService.class, intent).create().startCommand(0, 1);
		AppHarness.settle(300, null);
	}

	/**
	 * The actions of every broadcast the application has sent, in order, with duplicates kept.
	 */
	private static List<String> broadcastActions(Application app) {
		List<String> out = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) out.add(i.getAction());
		return out;
	}
}
