/*
 * Does not show the dialog itself; it posts a ShowDialogRunnable to the web view's handler, so the
 * show runs on that handler's thread.
 */
package com.almero.app.appsplay.iabl.billingservice;

final class ShowDialogPoster implements Runnable {
    final ExBillingWebView webView;

    ShowDialogPoster(ExBillingWebView v) {
        webView = v;
    }

    @Override
    public final void run() {
        webView.handler.post(new ShowDialogRunnable(this));
    }
}
