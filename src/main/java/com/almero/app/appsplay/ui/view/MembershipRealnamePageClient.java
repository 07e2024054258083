/*
 * Page client for the sub window that shows the progress bar while a page loads and reveals the
 * sub WebView once loading completes. After each finish that is not the close URL it posts message
 * 200. checkLoadProgress then re-posts every 250 ms until the sub chrome client reports 100, and
 * finally calls showWebView on subViewClient. Finishing the close URL shows the view at once and
 * asks the wrapper chrome client to close the window.
 */
package com.almero.app.appsplay.ui.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.almero.app.appsplay.network.log.Logger;

final class MembershipRealnamePageClient extends WebViewClient {

    final MembershipRealnameWebView webView;

    /**
     * Receives onCloseWindow when the close URL finishes, which closes the sub window through the
     * owning view.
     */
    private final MembershipRealnameWrapperChromeClient wrapperClient;

    public MembershipRealnamePageClient(MembershipRealnameWebView webView,
            MembershipRealnameWrapperChromeClient wrapperClient) {
        this.webView = webView;
        this.wrapperClient = wrapperClient;
    }

    // Shows the sub window once its progress reaches 100, otherwise checks again after 250 ms.
    void checkLoadProgress() {
        if (this.webView.subChromeClient.getProgress() == 100) {
            this.webView.subViewClient.showWebView();
        }
        else {
            this.webView.handler.sendMessageDelayed(
                this.webView.handler.obtainMessage(200), 250);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        String message = "onPageStarted() url: " + url;
        Logger.traceCall();
        // A hidden sub view with a visible progress bar is the loading state; showWebView reverses
        // both.
        this.webView.progressBar.setVisibility(View.VISIBLE);
        this.webView.subWebView.setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String message = "shouldOverrideUrlLoading() url: " + url;
        Logger.traceCall();
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String message = "onPageFinished() url: " + url;
        Logger.traceCall();
        if (url.equals("https://cert.vno.co.kr/MOBILE/close.cb")) {
            showWebView();
            this.wrapperClient.onCloseWindow(view);
        }
        else {
            this.webView.handler.sendMessageDelayed(
                this.webView.handler.obtainMessage(200), 250);
        }
    }

    final void showWebView() {
        this.webView.progressBar.setVisibility(View.GONE);
        this.webView.subWebView.setVisibility(View.VISIBLE);
    }

}
