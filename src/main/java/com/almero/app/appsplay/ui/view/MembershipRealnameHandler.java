/*
 * Runs delayed load-progress checks for the owning view. Message 100 polls the main page client
 * and message 200 polls the sub window client. A check runs only when both the page client and the
 * chrome client for that window are non-null, so messages that arrive after they are cleared do
 * nothing. Other message codes are ignored.
 */
package com.almero.app.appsplay.ui.view;

import android.os.Handler;
import android.os.Message;

final class MembershipRealnameHandler extends Handler {

    final MembershipRealnameWebView webView;

    MembershipRealnameHandler(MembershipRealnameWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 100:
                if (this.webView.viewClient != null &&
                    this.webView.chromeClient != null) {
                    this.webView.viewClient.checkLoadProgress();
                }
                break;

            case 200:
                if (this.webView.subViewClient != null &&
                    this.webView.subChromeClient != null) {
                    this.webView.subViewClient.checkLoadProgress();
                }
                break;

            default:
                break;
        }
    }

}
