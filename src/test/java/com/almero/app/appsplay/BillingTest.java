package com.almero.app.appsplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.almero.app.appsplay.iabl.IBillingListener;
import com.almero.app.appsplay.iabl.IBillingService;
import com.almero.app.appsplay.iabl.billingservice.BillingResultActivity;
import com.almero.app.appsplay.iabl.billingservice.BillingService;
import com.almero.app.appsplay.ui.activity.BillingActivity;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.util.AppsPlayUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

import stubs.store.StoreStub;

/**
 * P1 buy an item through BillingActivity and the store's pay page, P7 return from a payment app, P15 in-app
 * billing queries from another app. Robolectric's WebView runs no page: the test fetches the page the app
 * posted from the store stub and, as the page's own script does, hands the stub's order answer to payinterface.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = BillingTest.PostRecordingWebView.class)
public class BillingTest extends AppTest {

	/** Robolectric's WebView, which also keeps what postUrl was given (the pay page's URL and form). */
	@Implements(WebView.class)
	public static class PostRecordingWebView extends ShadowWebView {
		String postedUrl;
		String postedForm;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			postedUrl = url;
			postedForm = new String(postData, StandardCharsets.UTF_8);
			loadUrl(url);
		}
	}

	@Test
	public void buyButtonOpensBillingWhosePayPageStaysUnpaidAndTheItemStaysUnowned() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		List<String> completes = listenBillingComplete();
		BillingActivity billing = tapBuy("C1002");
		PostRecordingWebView page = payPage(billing);
		assertTrue(page.postedUrl, page.postedUrl.contains("/appsplaypay/down_pay.sky"));
		assertTrue(page.postedForm, page.postedForm.contains("cid=C1002") && page.postedForm.contains("mno=M1001"));
		String info = DetailTest.http(stub, path(page), page.postedForm);
		assertTrue(info, info.contains("Word Puzzle") && info.contains(">UNPAID<"));

		int before = stub.requests.size();
		String result = submitOrder(stub, page);
		assertEquals("8001", new JSONObject(result).getString("res_cd"));
		AppHarness.settle(2000, null);
		assertTrue("nothing bought: " + completes, completes.isEmpty());
		assertFalse("no download: " + DetailTest.calls(stub, before), DetailTest.calls(stub, before).contains("/appsplay/down/file"));
		// The store holds no order: the detail page still offers the item for its price.
		assertTrue(ownerYn(stub, "C1002").contains("\"owner_yn\":\"N\""));
		assertEquals("1000 won", buttonLabel(DetailTest.openDetail("C1002")));
	}

	@Test
	public void buyButtonWithAPaymentThatSucceedsPlacesTheOrderAndBroadcastsItComplete() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		List<String> completes = listenBillingComplete();
		DownloadTest.Download d = DownloadTest.listen(RuntimeEnvironment.getApplication(), "C2002");
		BillingActivity billing = tapBuy("C2002");
		PostRecordingWebView page = payPage(billing);
		assertTrue(DetailTest.http(stub, path(page), page.postedForm).contains(">UNPAID<"));
		stub.setPaymentSucceeds(true);
		try {
			String result = submitOrder(stub, page);
			assertEquals(result, "0000", new JSONObject(result).getString("res_cd"));
		} finally {
			stub.setPaymentSucceeds(false);
		}
		AppHarness.settle(5000, billing::isFinishing);
		assertEquals(List.of("C2002"), completes);
		assertTrue("billing closes after the order", billing.isFinishing());
		assertTrue(DetailTest.toastTexts().contains(billing.getString(R.string.msg_toast_billing)));
		// The store now holds the member's order, and the app queued the item's download.
		assertTrue(ownerYn(stub, "C2002").contains("\"owner_yn\":\"Y\""));
		AppHarness.settle(5000, () -> d.actions.contains(DownloadStatus.DOWNLOAD_WAIT.toString()));
		assertTrue("download queued: " + d.actions, d.actions.contains(DownloadStatus.DOWNLOAD_WAIT.toString()));
	}

	@Test
	public void paymentAppReturnsThroughBillingResultActivityAndThePayPageGetsItsApprovalKey() throws Exception {
		StoreStub stub = DetailTest.signInAndStart();
		BillingActivity billing = tapBuy("C1003");
		org.robolectric.android.controller.ActivityController<BillingActivity> controller = lastBilling;
		PostRecordingWebView page = payPage(billing);

		// The card app takes over, then sends the user back with the URI the pay page gave it.
		controller.pause().stop();
		BillingResultActivity result = returnFromPaymentApp("appsplay://hub_pay?approval_key=KEY-20261215");
		assertTrue("the result screen closes at once", result.isFinishing());
		controller.restart().resume();
		assertEquals("javascript:KCP_App_script('KEY-20261215')", page.getLastLoadedUrl());
		assertFalse(billing.isFinishing());

		// The batch-key return hands the whole query to the page.
		controller.pause().stop();
		returnFromPaymentApp("appsplay://batch_key?batch_key=B77&res_cd=0000");
		controller.restart().resume();
		assertEquals("javascript:KCP_Batch_script('batch_key=B77&res_cd=0000')", page.getLastLoadedUrl());
	}

	@Test
	public void paymentAppReturningCancelClosesBilling() throws Exception {
		DetailTest.signInAndStart();
		BillingActivity billing = tapBuy("C2004");
		lastBilling.pause().stop();
		returnFromPaymentApp("appsplay://hub_pay?approval_key=Cancel");
		lastBilling.restart().resume();
		assertTrue(billing.isFinishing());
	}

	@Test
	public void billingServiceAnswersASignedOutCallerWith317() throws Exception {
		StoreStub stub = AppHarness.start();
		IBillingService service = bindBillingService();
		int before = stub.requests.size();
		JSONObject reply = new JSONObject(call(l -> service.requestSellingListService(9, 1L, "com.example.game.skyracer", "1", 2, l)));
		assertEquals("317", reply.getString("code"));
		assertEquals(9, reply.getInt("nonce"));
		assertFalse(DetailTest.calls(stub, before).contains("/appsplay/inapp/"));
	}

	// ------------------------------------------------------------------ helpers

	/** What another app does: bind with the service's action and take the IBillingService of the binder it gets. */
	static IBillingService bindBillingService() {
		Intent bind = new Intent("com.almero.app.appsplay.iabl.IBillingService").setPackage(RuntimeEnvironment.getApplication().getPackageName());
		android.content.pm.ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0);
		assertNotNull("a service takes the action", to);
		assertEquals(BillingService.class.getName(), to.serviceInfo.name);
		BillingService service = Robolectric.buildService(BillingService.class, bind).create().get();
		return IBillingService.Stub.asInterface(service.onBind(bind));
	}

	interface Call {
		void on(IBillingListener listener) throws Exception;
	}

	/** Makes one call with a listener of the calling app and waits for its verifyResult. */
	static String call(Call c) throws Exception {
		java.util.concurrent.atomic.AtomicReference<String> result = new java.util.concurrent.atomic.AtomicReference<String>();
		c.on(new IBillingListener.Stub() {
			@Override
			public void verifyResult(String json) {
				result.set(json);
			}
		});
		AppHarness.settle(10000, () -> result.get() != null);
		assertNotNull("verifyResult called", result.get());
		return result.get();
	}

	static org.robolectric.android.controller.ActivityController<BillingActivity> lastBilling;

	/** What the payment app does: a VIEW intent with the appsplay:// URI, which the store app's manifest takes. */
	static BillingResultActivity returnFromPaymentApp(String uri) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
		android.content.pm.ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
		assertNotNull("an activity takes " + uri, to);
		assertEquals(BillingResultActivity.class.getName(), to.activityInfo.name);
		return Robolectric.buildActivity(BillingResultActivity.class, view).setup().get();
	}

	static BillingActivity tapBuy(String cid) throws Exception {
		DetailViewActivity detail = DetailTest.openDetail(cid);
		detail.findViewById(R.id.bottom_button).performClick();
		DownloadTest.confirmMobileDownload();
		Intent next = shadowOf(detail).getNextStartedActivity();
		if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("billing started", next);
		assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
		lastBilling = Robolectric.buildActivity(BillingActivity.class, next).setup();
		BillingActivity billing = lastBilling.get();
		AppHarness.settle(10000, () -> billing.findViewById(R.id.BillingWebLayout) != null && payPage(billing).postedUrl != null);
		assertNotNull("pay page posted", payPage(billing).postedUrl);
		return billing;
	}

	static PostRecordingWebView payPage(BillingActivity billing) {
		return (PostRecordingWebView) org.robolectric.shadow.api.Shadow.extract(billing.findViewById(R.id.BillingWebLayout));
	}

	/** The page's form submit (step=order with the fields the app posted), then its script: payinterface.setJsonResult(answer). */
	static String submitOrder(StoreStub stub, PostRecordingWebView page) throws Exception {
		String html = DetailTest.http(stub, path(page), "step=order&" + page.postedForm);
		String call = html.substring(html.indexOf("payinterface.") + "payinterface.".length());
		String method = call.substring(0, call.indexOf('('));
		String json = (String) new JSONObject("{\"v\":" + call.substring(call.indexOf('(') + 1, call.indexOf(");}")) + "}").get("v");
		Object bridge = page.getJavascriptInterface("payinterface");
		bridge.getClass().getMethod(method, String.class).invoke(bridge, json);
		return json;
	}

	/** The path of the page the app posted, on the stub. */
	static String path(PostRecordingWebView page) throws Exception {
		return new java.net.URL(page.postedUrl).getPath();
	}

	/** What the store tells about the member's ownership of the item (its detail answer). */
	static String ownerYn(StoreStub stub, String cid) throws Exception {
		String r = DetailTest.http(stub, "/appsplay/contents/detail", "cid=" + cid + "&mno=M1001&device_id=" + AppsPlayUtil.getDeviceId());
		return r.replace(" ", "");
	}

	static String buttonLabel(DetailViewActivity detail) {
		return ((TextView) detail.findViewById(R.id.bottom_button).findViewById(R.id.bottom_button_text)).getText().toString();
	}

	static List<String> listenBillingComplete() {
		List<String> out = Collections.synchronizedList(new ArrayList<String>());
		RuntimeEnvironment.getApplication().registerReceiver(new android.content.BroadcastReceiver() {
			@Override
			public void onReceive(android.content.Context c, Intent i) {
				out.add(i.getStringExtra("CID"));
			}
		}, new android.content.IntentFilter("com.almero.app.appsplay.billingcomplete"));
		return out;
	}
}
