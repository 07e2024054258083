/*
 * Routes link clicks inside the channel web view and reports page events to the view's result
 * listener. shouldOverrideUrlLoading picks one of three branches by the channel view's own url,
 * not the clicked url. On a mangochannel page, links starting with mango go to an external
 * ACTION_VIEW activity. On a lotsshop page, a partnership query parameter is appended and the link
 * opens externally. Anything else loads in the same WebView. Page start, page finish, load errors
 * and SSL errors each forward to resultListener when one is set.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almero.app.appsplay.network.log.Logger;

final class ChannelWebViewClient
	extends WebViewClient
{
    /**
     * Supplies the channel view's current url, its context for starting activities, and its
     * optional resultListener.
     */
    final CategorySubChannelWebView webView;

    ChannelWebViewClient(CategorySubChannelWebView categorysubchannelwebview)
    {
        webView = categorysubchannelwebview;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        String s1 = (new StringBuilder()).append("ChannelWebView, shouldOverride url : ").append(s).toString();
        Logger.traceCall();
        // Both tests must pass; a mangochannel page with a link not starting with mango falls
        // through to the lotsshop check and then to in-view loading.
        if(webView.url.contains("mangochannel") && s.startsWith("mango")) {

        	Intent lotsintent = new Intent();
            lotsintent.setAction(Intent.ACTION_VIEW);
            lotsintent.addCategory(Intent.CATEGORY_DEFAULT);
            lotsintent.addCategory(Intent.CATEGORY_BROWSABLE);
            // The clicked url is handed to the external activity unchanged.
            lotsintent.setData(Uri.parse(s));
            webView.context.startActivity(lotsintent);
        } else if(webView.url.contains("lotsshop"))
        {
            Intent intent = new Intent();
            Uri uri = null;
            if(s.substring(s.length() - 3).equals(".do") || s.substring(s.length() - 5).equals(".com/") || !s.contains("?"))
                uri = Uri.parse((new StringBuilder()).append(s).append("?partnership=PARTNERSHIP_ID").toString());
            else
                uri = Uri.parse((new StringBuilder()).append(s).append("&partnership=PARTNERSHIP_ID").toString());
            String s2 = (new StringBuilder()).append("ChannelWebView, shouldOverride lots url : ").append(uri).toString();
            Logger.traceCall();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(uri);
            webView.context.startActivity(intent);
            // The check runs on the rewritten url; when it contains login, the channel view's
            // goBack is called after the external activity has been started.
            if(uri.toString().contains("login"))
                webView.goBack();
        } else
        {
            String s3 = (new StringBuilder()).append("ChannelWebView, shouldOverride else url : ").append(s).toString();
            Logger.traceCall();
            // Loaded through the WebView the framework passed in, because returning true below
            // stops the WebView from navigating by itself.
            webview.loadUrl(s);
        }
        // True on every branch, so the WebView never follows a link on its own; each branch either
        // hands the link off or loads it explicitly.
        return true;
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        String s1 = (new StringBuilder()).append("[CategorySubChannelWebView] called__onPageStarted - url=[").append(s).append("]").toString();
        Logger.traceCall();
        // A page start is reported as onLinkClick with the new url; the listener is optional,
        // hence the null check.
        if(webView.resultListener != null)
            webView.resultListener.onLinkClick(s);
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        String s1 = (new StringBuilder()).append("[CategorySubChannelWebView] called__onPageFinished - url=[").append(s).append("]").toString();
        Logger.traceCall();
        // A finished load is reported as onSelect with the url that finished.
        if(webView.resultListener != null)
            webView.resultListener.onSelect(s);
    }

    @Override
    public final void onReceivedError(WebView webview, int i, String s, String s1)
    {

    	
    	Logger.traceCall();
    	Logger.traceCall();
        String s2 = (new StringBuilder()).append("URL = ").append(webview.getUrl()).toString();
        Logger.traceCall();
        String s3 = (new StringBuilder()).append("FAIL URL = ").append(s1).toString();
        Logger.traceCall();
        String s4 = (new StringBuilder()).append("ERROR CODE = ").append(i).toString();
        Logger.traceCall();
        String s5 = (new StringBuilder()).append("DESCRIPTION = ").append(s).toString();
        Logger.traceCall();
        Logger.traceCall();
        // The listener gets only onLoadError; the error code, description and failing url are not
        // passed on.
        if(webView.resultListener != null)
            webView.resultListener.onLoadError();
    }

    @Override
    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        Logger.traceCall();
        Logger.traceCall();
        String s = (new StringBuilder()).append("URL = ").append(webview.getUrl()).toString();
        Logger.traceCall();
        String s1 = (new StringBuilder()).append("ERROR INFO = ").append(sslerror.toString()).toString();
        Logger.traceCall();
        Logger.traceCall();
        // cancel() stops the load of the page whose certificate failed, and the listener is then
        // told through onEnd rather than onLoadError.
        sslerrorhandler.cancel();
        if(webView.resultListener != null)
            webView.resultListener.onEnd();
    }
}
