/*
 * Shows the progress dialog only if it is not already showing. It reaches the web view through the
 * ShowDialogPoster that posted it.
 */
package com.almero.app.appsplay.iabl.billingservice;

final class ShowDialogRunnable implements Runnable {
    final ShowDialogPoster parent;

    ShowDialogRunnable(ShowDialogPoster v) {
        parent = v;
    }

    @Override
    public final void run() {
        if (!parent.webView.progressDialog.isShowing())
            parent.webView.progressDialog.show();
    }
}
