/*
 * Forwards page-load events from a WebView to the result listener held by the owning
 * FontPreviewWebView. The listener is read again at each event, so it can be set or replaced after
 * this client is built. Each callback calls Logger.traceCall and, when the listener is non-null,
 * invokes the matching listener method. Link navigation keeps the default WebViewClient behaviour,
 * and SSL errors cancel the load before the listener hears of them.
 */
package com.almero.app.appsplay.ui.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.almero.app.appsplay.network.log.Logger;

final class FontPreviewWebViewClient extends WebViewClient {

    /**
     * Owning view; its resultListener field is read on every callback rather than kept here, and a
     * null listener makes every event silent.
     */
    final FontPreviewWebView webView;

    FontPreviewWebViewClient(FontPreviewWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        String message = "[FontPreviewWebView] called__onPageStarted - url=[" + url + "]";
        Logger.traceCall();
        if (webView.resultListener != null) {
            webView.resultListener.onPageStarted();
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        String message = "[FontPreviewWebView] called__onPageFinished - url=[" + url + "]";
        Logger.traceCall();
        if (webView.resultListener != null) {
            webView.resultListener.onPageFinished();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        Logger.traceCall();
        Logger.traceCall();
        String urlMessage = "URL = " + view.getUrl();
        Logger.traceCall();
        String failUrlMessage = "FAIL URL = " + failingUrl;
        Logger.traceCall();
        String errorCodeMessage = "ERROR CODE = " + errorCode;
        Logger.traceCall();
        String descriptionMessage = "DESCRIPTION = " + description;
        Logger.traceCall();
        Logger.traceCall();
        // The listener gets no error code or URL, only the fact that an error occurred.
        if (webView.resultListener != null) {
            webView.resultListener.onReceivedError();
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.traceCall();
        Logger.traceCall();
        String urlMessage = "URL = " + view.getUrl();
        Logger.traceCall();
        String errorMessage = "ERROR INFO = " + error.toString();
        Logger.traceCall();
        Logger.traceCall();
        // Cancelling the handler stops the load instead of proceeding past the certificate error,
        // and only then is the listener notified.
        handler.cancel();
        if (webView.resultListener != null) {
            webView.resultListener.onReceivedSslError();
        }
    }

}
