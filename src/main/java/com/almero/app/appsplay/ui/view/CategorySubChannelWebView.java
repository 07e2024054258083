/*
 * Configures this WebView and loads one page, by GET or POST, in a single call to initWebView.
 * Each constructor keeps the Context it was given. initWebView stores the URL, applies the
 * WebSettings, extends the user agent, and installs a ConsoleLogChromeClient and a
 * ChannelWebViewClient that both receive this view. It then loads the page.
 * setOnWebViewResultListener only stores its callback in resultListener, and onDestroy tears the
 * view down.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.almero.app.appsplay.network.log.Logger;

public class CategorySubChannelWebView extends WebView {
	
	String url;
	
	RecommendViewCallback resultListener = null;
	Context context;

	public CategorySubChannelWebView(Context context) {
		super(context);
		this.context = context;
	}

	public CategorySubChannelWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CategorySubChannelWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public CategorySubChannelWebView(Context context, AttributeSet attrs,
			int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * Nothing is loaded until this runs. A null a_bytePostData sends a GET through loadUrl, and
	 * any non-null array sends that body through postUrl to the same URL.
	 */
	public void initWebView(String a_strUrl, byte[] a_bytePostData){
		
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
		
		// The suffix is appended to whatever agent the platform reports. For example, a default
		// agent "UA" becomes "UA; WebView".
		StringBuffer l_sUA = new StringBuffer(getSettings().getUserAgentString());
		l_sUA.append("; WebView");
		getSettings().setUserAgentString(l_sUA.toString());
		
		// Both clients are built with this view so that their callbacks can reach its fields.
		setWebChromeClient(new ConsoleLogChromeClient(this));
		setWebViewClient(new ChannelWebViewClient(this));
		
		/** load url */
		if (a_bytePostData != null) {
			String l_sMsg = null;
			l_sMsg = "m_sUrl=" + url + ", postData : " + a_bytePostData;
			Logger.traceCall();
			postUrl(url, a_bytePostData);
		} else {
			String l_sMsg = null;
			l_sMsg = "m_sUrl=" + url;
			Logger.traceCall();
			loadUrl(url);
		}
	}
	
	public void setOnWebViewResultListener(RecommendViewCallback a_receiver) {
		Logger.traceCall();
		this.resultListener = a_receiver;
	}
	
	/**
	 * Any Throwable thrown by destroy is printed and swallowed, so a caller never sees a failure
	 * here.
	 */
	public void onDestroy() {
		try {
			destroy();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
}
