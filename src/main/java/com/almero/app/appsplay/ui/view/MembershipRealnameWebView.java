/*
 * Loads a verification page whose URL carries the account token, the account name and the device
 * id. It exposes a bridge to that page as "realnameinterface" and fills the page's form fields by
 * running javascript: URLs. Page requests can be shown in a second WebView, held inside an
 * inflated sub window that openSubWindow lays over this view and closeSubWindow removes. The main
 * clients, the sub-window clients, the bridge and the handler are all built with this view, so
 * they can call back into its package-private members. releaseMemory drops those clients and the
 * pending handler messages.
 */
package com.almero.app.appsplay.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppsPlayUtil;

public class MembershipRealnameWebView extends WebView {

	String url;
	WebView subWebView;
	View subWindowView;
	ProgressBar progressBar;
	MembershipRealnameChromeClient chromeClient;
	MembershipRealnameWrapperChromeClient subChromeClient;
	MembershipRealnameEventClient viewClient;
	MembershipRealnamePageClient subViewClient;
    Activity activity;
	/**
	 * Starts empty. It keeps the last OTP passed to setAuthenticationTextField so that
	 * fillAuthenticationTextField can write it into the page again.
	 */
	String otpNumber = "";

	/**
	 * Created together with the view. releaseMemory removes its messages 100 and 200 and then sets
	 * it to null.
	 */
	Handler handler = new MembershipRealnameHandler(this);
	
	MembershipRealnameListener resultListener = null;

	/** Re-applies the stored OTP number to the page's input field. */
	void fillAuthenticationTextField() {
		loadUrl("javascript:document.getElementById('otp_no').value = '" + otpNumber + "';");
	}

	/** Removes and destroys the sub window and its clients. */
	void closeSubWindow() {
		// This may only be called while the sub window is open. If it is not, subWebView is null
		// and destroy throws. The view is taken out of the hierarchy before the WebView inside it
		// is destroyed.
		Logger.traceCall();
		removeView(subWindowView);
		subWebView.destroy();
		subWebView = null;
		subChromeClient = null;
		subViewClient = null;
		subWindowView = null;
	}

	/** Shows this web view once a page has finished loading. */
	void setVisibilityWebViewShowingProgressBar() {
		setVisibility(View.VISIBLE);
	}

	/** Lets the sub window's chrome client handle closing the sub window. */
	void notifySubWindowClosed() {
		// Closing is delegated to the wrapper chrome client. That client exists only after
		// openSubWindow has run.
		subChromeClient.onCloseWindow(subWebView);
	}

	public MembershipRealnameWebView(Context context) {
		super(context);
        // The cast requires the Context to be an Activity. Any other Context throws
        // ClassCastException.
        activity = (Activity) context;
	}

	public MembershipRealnameWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
        activity = (Activity) context;
	}

	public MembershipRealnameWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
        activity = (Activity) context;
	}

	public void initWebView(String a_strUrl) {

		url = a_strUrl;

		getSettings().setSavePassword(false);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// Unlike the other web views here, multiple windows are on. A page's request for a new
		// window therefore reaches the chrome client and does not replace the current page.
		getSettings().setSupportMultipleWindows(true);
		getSettings().setBuiltInZoomControls(false);
		getSettings().setSupportZoom(false);
		getSettings().setDomStorageEnabled(true);

		// The page is laid out at the width from its viewport settings and starts zoomed out to
		// fit the screen.
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);

		setVerticalScrollbarOverlay(true);

		// Clearing the back/forward list keeps back navigation from returning to a page loaded
		// before this one.
		clearHistory();

		addJavascriptInterface(new MembershipRealnameBridgeAction(this), "realnameinterface");
		requestFocus();

		chromeClient = new MembershipRealnameChromeClient(this);
		viewClient = new MembershipRealnameEventClient(this);
		
		setWebChromeClient(chromeClient);
		setWebViewClient(viewClient);

		String l_sToken = null;
		String l_sMid = null;
		String l_sDid = null;

		// The values are appended exactly as returned, with no encoding. For example, token t1,
		// account m1 and device d1 give "token=t1&mid=m1&device_id=d1".
		String l_strQueryString = "";
		l_sToken = SkyAccountManager.getInstance().getAuthToken();
		l_strQueryString += "token=" + l_sToken;

		l_sMid = SkyAccountManager.getInstance().getAccountName();
		l_strQueryString += "&mid=" + l_sMid;

		l_sDid = AppsPlayUtil.getDeviceId();				
		l_strQueryString += "&device_id=" + l_sDid;

		queryString = l_strQueryString;

		// No separator is added here. With a_strUrl ending in "?", the loaded URL becomes
		// "...?token=t1&mid=m1&device_id=d1".
		url += queryString;
		/** load url */
		String l_sMsg = null;
		l_sMsg = "loadUrl(): " + url;
		Logger.traceCall();
		loadUrl(url);
	}

	private String queryString;

	/**
	 * The OTP is stored before the field is filled, so a later fillAuthenticationTextField writes
	 * the same value again.
	 */
	public void setAuthenticationTextField(String a_strOtpNo) {
		otpNumber = a_strOtpNo;
		loadUrl("javascript:document.getElementById('otp_no').value = '" + otpNumber + "';");
	}
	
    /**
     * The number comes in three parts, indexed 0, 1 and 2. Part 0 selects the phone_nol option
     * with an equal value, parts 1 and 2 go into the two text fields, and the carrier name selects
     * a comm_id_temp option. If no option matches, that selection is left unchanged.
     */
    public void setPhoneNumberTextField() {
    	String l_strAreaCode = AppsPlayUtil.getPhoneNumberPart(0);
    	String l_strPrefix = AppsPlayUtil.getPhoneNumberPart(1);
    	String l_strSubscriber = AppsPlayUtil.getPhoneNumberPart(2);
    	
    	String l_strCommId = PhoneModel.getCarrierName();
    	
        loadUrl("javascript:for(i=0;i<document.form_auth.phone_nol.length;i++){if(document.form_auth.phone_nol.options[i].value == '"+l_strAreaCode+"'){document.form_auth.phone_nol.options[i].selected = true;}};");
        loadUrl("javascript:document.getElementById('phone_no1').value = '" + l_strPrefix + "';");
        loadUrl("javascript:document.getElementById('phone_no2').value = '" + l_strSubscriber + "';");
        loadUrl("javascript:for(i=0;i<document.form_auth.comm_id_temp.length;i++){if(document.form_auth.comm_id_temp.options[i].value == '"+l_strCommId+"'){document.form_auth.comm_id_temp.options[i].selected = true;}};");
    }

	/**
	 * The sub window is built only while subWebView is null, so a second call made while it is
	 * open does nothing. The wrapper chrome client wraps chromeClient, which stays null until
	 * initWebView has run.
	 */
	protected final void openSubWindow() {
		if (subWebView == null) {
			subWebView = new WebView(activity);
			subWindowView = activity.getLayoutInflater().inflate(R.layout.browser_subwindow, null);
			((ViewGroup) subWindowView.findViewById(R.id.inner_container)).addView(subWebView,
					new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			progressBar = (ProgressBar) (subWindowView.findViewById(R.id.main_progress));
			((ImageButton) subWindowView.findViewById(R.id.subwindow_close)).setOnClickListener(new MembershipRealnameClickListener(this));

			if (subChromeClient == null) {
				subChromeClient = new MembershipRealnameWrapperChromeClient(this, chromeClient);
			}

			subWebView.setWebChromeClient(subChromeClient);

			if (subViewClient == null) {
				subViewClient = new MembershipRealnamePageClient(this, subChromeClient);
			}

			subWebView.setWebViewClient(subViewClient);

			subWebView.getSettings().setJavaScriptEnabled(true);
			subWebView.getSettings().setSupportZoom(true);
			// The sub page starts at a 150 percent scale, and zoom is allowed.
			subWebView.setInitialScale(150);

			// The sub window is added on top of this view and fills it.
			addView(subWindowView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public void setOnWebViewResultListener(MembershipRealnameListener a_receiver) {
		Logger.traceCall();
		this.resultListener = a_receiver;
	}

	public void onDestory() {
		try {
			destroy();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Messages 100 and 200 are removed before the handler reference is dropped, so none of them
	 * run after the release.
	 */
	public void releaseMemory() {
		chromeClient = null;
		viewClient = null;
		subChromeClient = null;
		subViewClient = null;
		subWebView = null;
		handler.removeMessages(100);
		handler.removeMessages(200);
		handler = null;
	}
}
