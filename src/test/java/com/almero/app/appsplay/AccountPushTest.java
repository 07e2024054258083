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
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.activity.MainActivity;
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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.account.AccountApp;
import stubs.store.StoreStub;

/** S8 sign in with the device account, S18 account changes, S4 push registration, S5 receiving a push. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountPushTest {

	private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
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
		AppHarness.settle(15000, () -> MemberPrefs.getInstance().isLoggedIn() && broadcastActions(app).contains(LOGIN_SUCCESS)
				&& (memberTermsDialog() != null || calls(stub, before).contains("/appsplay/option/mypage")));
		assertParams(request(stub, before, "/appsplay/user/info"), "id=user1@example.com");
		assertTrue("logged in", MemberPrefs.getInstance().isLoggedIn());
		assertEquals("M1001", MemberPrefs.getInstance().getMno());
		assertEquals("user1@example.com", MemberPrefs.getInstance().getUserId());
		assertTrue("login broadcast sent", broadcastActions(app).contains(LOGIN_SUCCESS));
		assertParams(request(stub, before, "/appsplay/member/getApprovalRequiredProvisions"), "mno=M1001");

		// The member is asked for the store's terms unless already agreed (the stub keeps approvals for the whole
		// run); once agreed, the held-back request goes through and My Page asks for its page as the member.
		Dialog terms = memberTermsDialog();
		if (terms != null) {
			terms.findViewById(R.id.tot_agree_check).performClick();
			terms.findViewById(R.id.agree_ok).performClick();
		}
		AppHarness.settle(15000, () -> calls(stub, before).contains("/appsplay/option/mypage"));
		String after = calls(stub, before);
		assertTrue(after, after.indexOf("/appsplay/option/mypage", after.indexOf("/appsplay/user/info")) >= 0);
		assertFalse(myPage.isFinishing());
	}

	@Test
	public void launchRegistersWithThePushLibraryAndSendsThePushSettingToTheStore() throws Exception {
		StoreStub stub = start();
		Application app = RuntimeEnvironment.getApplication();
		// The user said yes to real-time notifications.
		AppSettings.getInstance().setRealtimeNotiSetting(true);
		assertFalse(GcmRegistrar.isRegistered(app));
		int before = stub.requests.size();
		Robolectric.buildActivity(MainActivity.class, LAUNCH).setup();
		assertTrue("registered with the push library", GcmRegistrar.isRegistered(app));

		runPushService(app, registrationIntent(app, VegaGCMBaseIntentService.ACTION_REGISTERED));
		AppHarness.settle(10000, () -> calls(stub, before).contains("/appsplay/user/regPushDevice"));
		assertParams(request(stub, before, "/appsplay/user/regPushDevice"), "push_allow_yn=Y");
		assertTrue(request(stub, before, "/appsplay/user/regPushDevice").contains("device_id=" + com.almero.app.appsplay.util.AppsPlayUtil.getDeviceId2()));
		assertTrue(AppSettings.getInstance().isSkyPushAgentRegistered());
	}

	@Test
	public void googleAccountChangeReRegistersPushAndLostTokenBroadcastsAccountsDelete() throws Exception {
		StoreStub stub = start();
		Application app = RuntimeEnvironment.getApplication();
		AccountApp.signIn(app, "user1@example.com", "token-user1", true);
		AccountManager accounts = AccountManager.get(app);
		Account google = new Account("user1@gmail.com", "com.google");

		// A Google account is added: the push registration is made again, flagged as coming from Google.
		accounts.addAccountExplicitly(google, null, null);
		int before = stub.requests.size();
		app.sendBroadcast(new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
		AppHarness.settle(2000, () -> GcmRegistrar.isRegistered(app));
		assertTrue("registered again", GcmRegistrar.isRegistered(app));
		assertEquals(1, AppSettings.getInstance().getGoogleAccountCount());
		runPushService(app, registrationIntent(app, VegaGCMBaseIntentService.ACTION_REGISTERED));
		AppHarness.settle(10000, () -> calls(stub, before).contains("/appsplay/user/regPushDevice"));
		assertParams(request(stub, before, "/appsplay/user/regPushDevice"), "from_google_yn=Y");
		assertFalse("token still there: no accounts-deleted broadcast", broadcastActions(app).contains(ACCOUNTS_DELETE));

		// The account app's session ends and the Google account goes: accounts deleted, push unregistered.
		AccountApp.signOut();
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
		Intent push = new Intent(VegaGCMBaseIntentService.ACTION_MESSAGE).setPackage(app.getPackageName());
		push.putExtra(PushMessage.EXTRA_PUSH_TYPE, 7);
		push.putExtra(PushMessage.EXTRA_DATA, "{\"type\":7,\"title\":\"Store notice\",\"msg\":\"Maintenance tonight at 2\"}");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		runPushService(app, push);
		AppHarness.settle(10000, () -> shadowOf(nm).getNotification("AppsPlay_Noti", 7) != null);

		Notification n = shadowOf(nm).getNotification("AppsPlay_Noti", 7);
		assertNotNull("notice notification posted", n);
		View shown = n.contentView.apply(app, null);
		List<String> texts = AppHarness.visibleTexts(shown);
		assertTrue(texts.toString(), texts.contains("Store notice"));
		assertTrue(texts.toString(), texts.contains("Maintenance tonight at 2"));

		n.contentIntent.send();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertNotNull(opened);
		assertEquals(OptionNoticeListActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void noticePushIsNotShownWhenRealTimeNotificationsAreOff() throws Exception {
		start();
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent(VegaGCMBaseIntentService.ACTION_MESSAGE).setPackage(app.getPackageName());
		push.putExtra(PushMessage.EXTRA_PUSH_TYPE, 7);
		push.putExtra(PushMessage.EXTRA_DATA, "{\"type\":7,\"title\":\"Store notice\",\"msg\":\"Maintenance tonight at 2\"}");
		runPushService(app, push);
		AppHarness.settle(1500, null);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
	}

	/**
	 * AppHarness.start, plus a new process for the settings, member and notification singletons, which keep the
	 * preferences and context of the application they were first made in.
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
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) if (action.equals(i.getAction())) found = i;
		assertNotNull("push library started the push service with " + action, found);
		return found;
	}

	/** Runs the app's push service for the Intent, as the system does for a started service. */
	private static void runPushService(Application app, Intent intent) throws InterruptedException {
		Robolectric.buildService(VegaGCMIntentService.class, intent).create().startCommand(0, 1);
		AppHarness.settle(300, null);
	}

	private static Dialog memberTermsDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.agree_ok) != null) return d;
		return null;
	}

	private static List<String> broadcastActions(Application app) {
		List<String> out = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) out.add(i.getAction());
		return out;
	}
}
