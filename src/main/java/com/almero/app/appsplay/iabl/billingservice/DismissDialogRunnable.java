/*
 * Hides the progress dialog only if it is showing, so running it again after the dialog is gone
 * does nothing.
 */
package com.almero.app.appsplay.iabl.billingservice;

final class DismissDialogRunnable implements Runnable {
    final ExBillingWebView webView;

    DismissDialogRunnable(ExBillingWebView v) {
        webView = v;
    }

    @Override
    public final void run() {
        if (webView.progressDialog.isShowing())
            webView.progressDialog.dismiss();
    }
}
