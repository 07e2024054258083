/*
 * Click listener for a single-choice list dialog. It posts a SetItemSelectedRunnable with the
 * clicked position to the activity's handler and then dismisses the dialog. disId and id are
 * carried for that runnable to put in its script call; selectedIndex is only logged there.
 */
package com.almero.app.appsplay.iabl.billingservice;

import android.content.DialogInterface;

final class SingleChoiceClickListener implements DialogInterface.OnClickListener {
    final InAppBillingActivity activity;
    final String disId;
    final String id;
    final int selectedIndex;

    SingleChoiceClickListener(InAppBillingActivity activity, String disId, String id, int selectedIndex) {
        this.activity = activity;
        this.disId = disId;
        this.id = id;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the clicked position. Posting it puts the page update off until the handler
        // runs it.
        activity.handler.post(new SetItemSelectedRunnable(this, which));
        dialog.dismiss();
    }
}
