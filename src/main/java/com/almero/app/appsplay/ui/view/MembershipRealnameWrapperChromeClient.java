/*
 * Chrome client for the sub window that records its own load progress for polling. It passes
 * window creation requests to a wrapped chrome client and closes the sub window through the owning
 * view when a close is requested.
 */
package com.almero.app.appsplay.ui.view;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.almero.app.appsplay.network.log.Logger;

final class MembershipRealnameWrapperChromeClient extends WebChromeClient {

    final MembershipRealnameWebView webView;

    private final WebChromeClient chromeClient;

    /**
     * Last progress value reported for the sub window, 0 until the first update.
     */
    private int progress;

    public MembershipRealnameWrapperChromeClient(MembershipRealnameWebView webView, WebChromeClient chromeClient) {
        this.webView = webView;
        this.chromeClient = chromeClient;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        this.progress = newProgress;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture,
            Message resultMsg) {
        Logger.traceCall();
        // Windows opened from the sub window follow the wrapped client's handling and its return
        // value.
        return this.chromeClient.onCreateWindow(view, dialog, userGesture, resultMsg);
    }

    @Override
    public final void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        Logger.traceCall();
        // closeSubWindow runs after the superclass call, on every close request.
        this.webView.closeSubWindow();
    }

    public final int getProgress() {
        return progress;
    }

}
