/*
 * Hides the soft keyboard for the activity's web view, using that view's window token. It reads
 * activity.webView when it runs, not when it is created.
 */
package com.almero.app.appsplay.iabl.billingservice;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardRunnable implements Runnable {
    final InAppBillingActivity activity;

    HideKeyboardRunnable(InAppBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(activity.webView.getWindowToken(), 0);
    }
}
