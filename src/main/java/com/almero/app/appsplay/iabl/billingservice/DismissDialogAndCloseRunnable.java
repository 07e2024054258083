/*
 * Hides the web view's progress dialog and then asks the result listener to close. The dismiss
 * comes first, so the dialog is gone before onClose runs.
 */
package com.almero.app.appsplay.iabl.billingservice;

final class DismissDialogAndCloseRunnable implements Runnable {
    final ExBillingWebView webView;

    DismissDialogAndCloseRunnable(ExBillingWebView v) {
        webView = v;
    }

    @Override
    public final void run() {
        webView.progressDialog.dismiss();
        webView.resultListener.onClose();
    }
}
