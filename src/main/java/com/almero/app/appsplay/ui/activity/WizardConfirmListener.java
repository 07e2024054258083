/*
 * Confirm button of a dialog: starts downloads for the activity's preloadList, then dismisses the
 * dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class WizardConfirmListener implements DialogInterface.OnClickListener {
    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    WizardConfirmListener(CategoryVegaAppSetupWizardActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Whatever preloadList holds when the button is pressed is what gets downloaded.
        CategoryVegaAppSetupWizardActivity.startPreloadDownloads(activity, activity.preloadList);
        dialog.dismiss();
    }
}
