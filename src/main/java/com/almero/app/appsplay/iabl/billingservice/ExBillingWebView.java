/*
 * WebView subclass that hosts the payment page. initWebView must be called first: it builds the
 * progress dialog, configures settings, registers both JavaScript bridges, installs the chrome and
 * view clients, and POSTs the form data to the URL. Page script reaches the host through the
 * bridges, which use resultListener and the two handlers. The host pushes values into the page by
 * loading javascript: URLs, and openExternalUrl hands non-web URLs to other apps.
 */
package com.almero.app.appsplay.iabl.billingservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppsPlayUtil;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

public class ExBillingWebView extends WebView {
	/**
	 * openExternalUrl casts this context to Activity, so the view must be created with an Activity
	 * context.
	 */
	Context		context;

	/**
	 * Stays null until setOnWebViewResultListener is called, and bridge catch blocks absorb any
	 * call that arrives earlier.
	 */
	JsBridgeCallbacks resultListener = null;
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the view; the
	 * handler field below does the same.
	 */
	final Handler mainHandler = new Handler();

	public ExBillingWebView(Context context) {
		super(context);
		this.context = context;
	}

	public ExBillingWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ExBillingWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public ExBillingWebView(Context context, AttributeSet attrs, int defStyle,
			boolean privateBrowsing) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	ProgressDialog progressDialog;
	String url;

	public void initWebView(String mUrl, String postData) {
		url = mUrl;
		// The progress dialog cannot be cancelled; key events go to DialogKeyListener instead.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getResources().getString(R.string.billingactivity_billing_processmsg));
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new DialogKeyListener(this));

		getSettings().setSavePassword(false);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		getSettings().setSupportMultipleWindows(false);
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.setVerticalScrollbarOverlay(true);
		// The server receives the default user agent followed by "; WebView".
		StringBuffer buffer = new StringBuffer(this.getSettings().getUserAgentString());
		buffer.append("; WebView");
		getSettings().setUserAgentString(buffer.toString());

		// Page scripts reach these bridges as the globals payinterface and KCPPayApp.
		addJavascriptInterface(new ExBillingWebView$BridgeAction(this), "payinterface");
		addJavascriptInterface(new ExBillingWebView$KCPPayBridge(this), "KCPPayApp");
		requestFocus();

		setWebChromeClient(new ConsoleLogChromeClient(this));
		setWebViewClient(new BillingWebViewClient(this));

		try {
			String sLog = "m_sUrl=" + url +";a_sPostData=" + postData;
			Logger.traceCall();
			// postData is sent as the body of a POST. Every Java platform supports UTF-8, so the
			// catch is not expected to run, while a null postData would throw outside it.
			postUrl(url, postData.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void setAuthenticationTextField(String authNumber) {
		// The auth number goes through toJsStringLiteral, so no character in it can end the quoted
		// argument.
		loadUrl("javascript:setSmsAuthNum(" + toJsStringLiteral(authNumber) + ")");
	}

	private static String toJsStringLiteral(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 2);
		sb.append('\'');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	public void setPhoneNumberTextField() {
		String[] numbers = { AppsPlayUtil.getPhoneNumberPart(0),
				AppsPlayUtil.getPhoneNumberPart(1),
				AppsPlayUtil.getPhoneNumberPart(2) };
		// Passes the three phone-number parts and the carrier name as four quoted string arguments
		// to the page's setPhoneNumber.
		loadUrl("javascript:setPhoneNumber(" + "'" + numbers[0] + "', " + "'" + numbers[1]
				+ "', " + "'" + numbers[2] + "', " + "'" + PhoneModel.getCarrierName() + "'" + ")");
	}

	/**
	 * Always returns true, whether or not an app was started.
	 */
	final boolean openExternalUrl(String url) {
		// Some pages send the scheme without the slashes
		if (url.indexOf("droidxantivirus") != -1 &&
				url.indexOf("droidxantivirus://") == -1) {
			url = url.replace("droidxantivirus:", "droidxantivirus://");
		}
		
		kr.co.dratelix.util.InstalledAppFinder appFinder = new kr.co.dratelix.util.InstalledAppFinder((Activity)context);

		// Send the user to the market when the ISP payment app is not installed
		if (url.indexOf("ispmobile://") != -1 &&
			appFinder.hasUserAppWithPackage("kvp.jjy.MispAndroid") == false) {
			url = "market://details?id=kvp.jjy.MispAndroid320";
		}
		
		String sLog = ">> - url=[" + url + "]";
		Logger.traceCall();
		
		try {
			// URI_INTENT_SCHEME also accepts intent: URIs, turning their extras and action into
			// the parsed Intent.
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
		     
			// Clearing the component forces resolution by action, category and data, so a parsed
			// URI cannot name a specific component to start.
			intent.setComponent(null);

			((Activity) context).startActivityIfNeeded(intent, -1);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			String sLogMsg = e.toString();
			Logger.traceCall();
		}
		return true;
	}

	public void setOnWebViewResultListener(JsBridgeCallbacks listener){
		Logger.traceCall();
		resultListener = listener;
	}

	/**
	 * Posts the dismiss-and-close work only when initWebView has already created the dialog.
	 */
	public void onDestory(){
		try {
			if(progressDialog!=null){
				handler.post(new DismissDialogAndCloseRunnable(ExBillingWebView.this));
			}
			this.finalize();
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used by the bridge and onDestory; like mainHandler, it is tied to the constructing thread's
	 * looper.
	 */
	Handler handler = new Handler();
}
