package com.almero.app.appsplay.ui.activity;

import android.net.Uri;

import com.almero.app.appsplay.network.log.Logger;

/**
 * Only the exact text "kill" calls exitToHome, and only while the web view shows a page on the host
 * of the channel address the screen was opened with. A null message, any other text or a page
 * from another host does nothing.
 */
final class KillMessageRunnable implements Runnable {

    final CategorySubChannelAndroidHandler handler;
    final String msg;

    KillMessageRunnable(CategorySubChannelAndroidHandler handler, String msg) {
        this.handler = handler;
        this.msg = msg;
    }

    @Override
    public final void run() {
        String logMessage = "CategorySubChannelActivity, msg : " + msg;
        Logger.traceCall();
        String page = handler.hostActivity.webView != null ? handler.hostActivity.webView.getUrl() : null;
        String channelHost = Uri.parse(handler.hostActivity.getIntent().getStringExtra("CATEGORY_URL")).getHost();
        if (msg != null && msg.equals("kill") && page != null && channelHost != null && channelHost.equals(Uri.parse(page).getHost())) {
            handler.hostActivity.exitToHome();
        }
    }
}
