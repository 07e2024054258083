/*
 * Page client for the main membership WebView that reports load start and completion to the result
 * listener and reacts to one fixed close URL. Completion is not taken from onPageFinished alone.
 * Each other finish posts message 100 to the view's handler, which calls checkLoadProgress, and
 * that method re-posts itself every 250 ms until the chrome client reports 100. A navigation to
 * the close URL reloads the view's stored url, and closeRequested decides whether the later finish
 * of that URL tells the listener to close.
 */
package com.almero.app.appsplay.ui.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.almero.app.appsplay.network.log.Logger;

final class MembershipRealnameEventClient extends WebViewClient {

    final MembershipRealnameWebView webView;

    /**
     * Set when shouldOverrideUrlLoading sees the close URL; while it is set, finishing the close
     * URL skips onClose, and that finish clears it.
     */
    private boolean closeRequested;

    MembershipRealnameEventClient(MembershipRealnameWebView webView) {
        this.webView = webView;
    }

    // Reports the finished load once progress reaches 100, otherwise checks again after 250 ms.
    void checkLoadProgress() {
        // Only exactly 100 counts as done. For example, a reading of 60 posts message 100 again,
        // and the check repeats 250 ms later.
        if (this.webView.chromeClient.getProgress() == 100) {
            if (this.webView.resultListener != null) {
                this.webView.resultListener.onLoadFinished();
            }
        }
        else {
            this.webView.handler.sendMessageDelayed(
                this.webView.handler.obtainMessage(100), 250);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String message = "[EventWebView] called__shouldOverrideUrlLoading - url=[" + url + "]";
        Logger.traceCall();
        boolean result = false;
        // For the close URL the view's stored url is loaded and closeRequested is set, yet the
        // method still returns false.
        if (url.equals("https://cert.vno.co.kr/MOBILE/close.cb")) {
            this.webView.loadUrl(this.webView.url);
            this.closeRequested = true;
        }
        else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        String message = "[EventWebView] called__onPageStarted - url=[" + url + "]";
        Logger.traceCall();
        if (this.webView.resultListener != null) {
            this.webView.resultListener.onLoadStarted();
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        String message = "[EventWebView] called__onPageFinished - url=[" + url + "]";
        Logger.traceCall();
        // onClose fires only when the close URL finishes without a preceding override; either way
        // the flag is cleared for the next round.
        if (url.equals("https://cert.vno.co.kr/MOBILE/close.cb")) {
            if (this.webView.resultListener != null && !this.closeRequested) {
                this.webView.resultListener.onClose();
            }
            this.closeRequested = false;
        }
        else {
            // Other URLs start the progress poll instead of reporting completion here, so
            // onLoadFinished comes only after progress reads 100.
            this.webView.handler.sendMessageDelayed(
                this.webView.handler.obtainMessage(100), 250);
        }
        // Both calls run after every finish, whether or not it was the close URL.
        this.webView.setVisibilityWebViewShowingProgressBar();
        this.webView.setPhoneNumberTextField();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Load errors are only traced; no listener method is called.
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
        // The load is cancelled on any certificate error, and the listener is not told.
        handler.cancel();
    }

}
