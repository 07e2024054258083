/*
 * Closes the activity's option-request progress dialog and then clears the reference, so later
 * code sees no dialog open.
 */
package com.almero.app.appsplay.ui.activity;

final class DialogDismissRunnable implements Runnable {
    final BaseActivityHandler holder;

    DialogDismissRunnable(BaseActivityHandler activityHandler) {
        this.holder = activityHandler;
    }

    @Override
    public final void run() {
        this.holder.activity.optionRequestProgress.dismiss();
        this.holder.activity.optionRequestProgress = null;
    }
}
