/*
 * Runnable that, when run, shows a default-type toast saying the Google account step failed,
 * reading the message text from the context's string resources.
 */
package com.almero.app.appsplay;

import android.content.Context;

import com.almero.app.appsplay.util.ToastType;

final class GoogleAccountFailureToast implements Runnable {
    GoogleAccountFailureToast(VegaGCMIntentService svc, Context ctx) {
        this.service = svc;
        this.context = ctx;
    }

    @Override
    public final void run() {
        ToastType.showToast(ToastType.DEFAULT_TYPE, 0, this.context.getResources().getString(R.string.pushmessage_toast_failure_to_google_account_txt));
    }
    final VegaGCMIntentService service;
    final Context context;
}
