/*
 * Configures this WebView and loads a preview page through loadPreview. It installs a
 * FontPreviewChromeClient and a FontPreviewWebViewClient that both receive this view. clearInput
 * later changes the loaded page by running script through a javascript: URL. The listener set by
 * setResultListener is only stored in resultListener.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.almero.app.appsplay.network.log.Logger;

public class FontPreviewWebView extends WebView {

	String url;
	
	FontPreviewListener resultListener = null;
	
	Context context;
	
	public FontPreviewWebView(Context context) {
		super(context);
		this.context = context;
	}
	
	public FontPreviewWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public FontPreviewWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public FontPreviewWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * The settings and both clients are applied before loadUrl, so the first page loads with
	 * JavaScript and DOM storage on and with caching off.
	 */
	public final void loadPreview(String a_strUrl) {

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

		// The suffix is appended to the platform agent. For example, "UA" becomes "UA; WebView".
		StringBuffer l_sUA = new StringBuffer(getSettings().getUserAgentString());
		l_sUA.append("; WebView");
		getSettings().setUserAgentString(l_sUA.toString());

		setWebChromeClient(new FontPreviewChromeClient(this));
		setWebViewClient(new FontPreviewWebViewClient(this));
		
		/** load url */
		String l_sMsg = null;
		l_sMsg = "m_sUrl=" + url;
		Logger.traceCall();
		loadUrl(url);

	}
	
	/**
	 * clear input box.
	 */
	public final void clearInput() {
		// A javascript: URL runs the script in the current page instead of navigating. It only has
		// an effect once the loaded page has an element with id 'ta'. Otherwise getElementById
		// returns null and the script fails inside the page.
		loadUrl("javascript:document.getElementById('ta').value = '';");
	}
	
	/**
	 * set result listener.
	 * 
	 * @param a_listener, FontPreviewListener object.
	 */
	public final void setResultListener(FontPreviewListener a_listener) {
		Logger.traceCall();
		this.resultListener = a_listener;
	}
}
