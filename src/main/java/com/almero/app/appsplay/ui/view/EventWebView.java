/*
 * Configures this WebView the same way as the other page views here, then loads a single URL by
 * GET. Before loading, it exposes an EventBridgeAction to page scripts as "appsplayBridge". It
 * also requests focus and installs an EventWebChromeClient and an EventWebViewClient that both
 * receive this view. The callback set by setOnWebViewResultListener is only stored in
 * resultListener.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.almero.app.appsplay.network.log.Logger;

public class EventWebView extends WebView {

	String url;

	TopViewCallback resultListener = null;
	Context context;

	public EventWebView(Context context) {
		super(context);
		this.context = context;
	}

	public EventWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public EventWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public EventWebView(Context context, AttributeSet attrs, int defStyle,
			boolean privateBrowsing) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * The settings, the bridge and both clients are all in place before loadUrl runs, so the first
	 * page already loads with them.
	 */
	public void initWebView(String a_strUrl) {

		url = a_strUrl;

		getSettings().setSavePassword(false);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		getSettings().setSupportMultipleWindows(false);
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		getSettings().setBuiltInZoomControls(false);
		getSettings().setSupportZoom(false);
		getSettings().setDomStorageEnabled(true);

		setVerticalScrollbarOverlay(true);

		StringBuffer l_sUA = new StringBuffer(getSettings().getUserAgentString());
		l_sUA.append("; WebView");
		getSettings().setUserAgentString(l_sUA.toString());

		// Scripts in the page reach the EventBridgeAction object through the global name
		// appsplayBridge.
		addJavascriptInterface(new EventBridgeAction(this), "appsplayBridge");
		requestFocus();

		setWebChromeClient(new EventWebChromeClient(this));

		setWebViewClient(new EventWebViewClient(this));

		/** load url */
		String l_sMsg = null;
		l_sMsg = "m_sUrl=" + url;
		Logger.traceCall();
		loadUrl(url);

	}
	
	public void setOnWebViewResultListener(TopViewCallback a_receiver) {
		Logger.traceCall();
		this.resultListener = a_receiver;
	}

	/**
	 * Any Throwable thrown by destroy is printed and swallowed, so a caller never sees a failure
	 * here.
	 */
	public void onDestory() {
		try {
			destroy();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
