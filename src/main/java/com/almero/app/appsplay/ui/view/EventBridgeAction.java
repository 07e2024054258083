/*
 * Receives calls from the page shown in an EventWebView and passes each one on to that view's
 * resultListener. Every bridge method except getClientVersion does its work inside a try block
 * whose catch only traces the call, so an exception, including one from a null resultListener,
 * never goes back to the page. The listener method chosen does not follow the bridge method's
 * name: detailPage goes to onTitleChanged, sellerPage to onMessage, launchAPK to onError,
 * closeWebview to onRefresh, and both account calls go to onFinish. getClientVersion answers the
 * other way, by loading a script back into the same web view.
 */
package com.almero.app.appsplay.ui.view;

import android.webkit.JavascriptInterface;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppsPlayUtil;

public class EventBridgeAction {

	/**
	 * The web view whose resultListener receives every forwarded call and which getClientVersion
	 * writes back into.
	 */
	final EventWebView webView;

	public EventBridgeAction(EventWebView webView) {
		this.webView = webView;
	}

	/**
	 * View detail page.
	 * 
	 * @param a_sCid
	 */
	@JavascriptInterface
	public void detailPage(String a_sCid) {
		try {

			String l_sMsg = null;
			l_sMsg = "BridgeAction :: detailPage() a_sCid=" + a_sCid;
			Logger.traceCall();

			// The id from the page is passed on as it is, with no check for null or empty.
			webView.resultListener.onTitleChanged(a_sCid);
		} catch (Exception l_ex) {
			l_ex.toString();
			Logger.traceCall();
		}
	}

	/**
	 * View seller page.
	 * 
	 * @param a_sSeller_mno
	 */
	@JavascriptInterface
	public void sellerPage(String a_sSeller_mno) {
		try {

			String l_sMsg = null;
			l_sMsg = "BridgeAction :: sellerPage()a_sSeller_mno=" + a_sSeller_mno;
			Logger.traceCall();

			webView.resultListener.onMessage(a_sSeller_mno);

		} catch (Exception l_ex) {
			l_ex.toString();
			Logger.traceCall();
		}
	}

	/**
	 * View coupon page.
	 * 
	 */
	@JavascriptInterface
	public void couponPage() {
		try {

			Logger.traceCall();
			webView.resultListener.openCouponList();

		} catch (Exception l_ex) {
			l_ex.toString();
			Logger.traceCall();
		}
	}

	/**
	 * Launch a application.
	 * 
	 * @param a_packageName
	 */
	@JavascriptInterface
	public void launchAPK(String a_packageName) {
		try {

			String l_sMsg = null;
			l_sMsg = "BridgeAction :: launchAPK(): " + a_packageName;
			Logger.traceCall();

			// Only the package name is handed to onError; nothing is launched here.
			webView.resultListener.onError(a_packageName);

		} catch (Exception l_ex) {
			l_ex.toString();
			Logger.traceCall();
		}
	}

	/**
	 * Pass the current client version to the page.
	 * 
	 */
	@JavascriptInterface
	public void getClientVersion() {
		String l_sClientVersion = null;
		String l_sClientVersionCode = null;
		l_sClientVersion = AppsPlayUtil.getAppVersionName();
		l_sClientVersionCode = "" + AppsPlayUtil.getAppVersionCode();
		// The version code is turned into a string by concatenation, so a name 1.2 with code 12
		// gives javascript:setClientVersion('1.2', '12').
		final String l_sScript = "javascript:setClientVersion('" + l_sClientVersion + "', '" + l_sClientVersionCode + "')";
		// Bridge calls arrive on the browser's thread; the web view is used only on the UI thread.
		webView.post(() -> webView.loadUrl(l_sScript));

		String l_sMsg = null;
		l_sMsg = "BridgeAction :: getClientVersion(): " + l_sClientVersion + ", " + l_sClientVersionCode;
		Logger.traceCall();
	}

	/**
	 * Ask the listener to close the web view.
	 * 
	 */
	@JavascriptInterface
	public void closeWebview() {
		try {
			Logger.traceCall();
			webView.resultListener.onRefresh();
		} catch (Exception l_ex) {
			l_ex.toString();
			Logger.traceCall();
		}
	}

	/**
	 * Login Vega ID.
	 * 
	 */
	@JavascriptInterface
	public void callVegaIDLogin() {
		try {
			Logger.traceCall();
			// Login and join both end in the same onFinish call, so the listener cannot tell them
			// apart.
			webView.resultListener.onFinish();
		} catch (Exception l_ex) {
			l_ex.toString();
			Logger.traceCall();
		}
	}

	/**
	 * Join Vega ID.
	 * 
	 */
	@JavascriptInterface
	public void callVegaIDJoin() {
		try {
			Logger.traceCall();
			webView.resultListener.onFinish();
		} catch (Exception l_ex) {
			l_ex.toString();
			Logger.traceCall();
		}
	}

	/**
	 * Category item click.
	 * 
	 */
	@JavascriptInterface
	public void runCategory(String a_strCategoryid) {
		// A null category id is dropped before any trace, while an empty string is still passed to
		// onResult.
		if (a_strCategoryid != null) {
			try {
				String l_sMsg = null;
				l_sMsg = "BridgeAction :: runCategory(): " + a_strCategoryid;
				Logger.traceCall();
				webView.resultListener.onResult(a_strCategoryid);
			} catch (Exception l_ex) {
				l_ex.toString();
				Logger.traceCall();
			}
		}
	}
}
