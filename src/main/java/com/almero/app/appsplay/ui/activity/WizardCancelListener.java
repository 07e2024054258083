/*
 * Cancel button of a dialog: clears waitingForProvision so ContentClickListener stops ignoring
 * clicks, then dismisses the dialog without starting anything.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class WizardCancelListener implements DialogInterface.OnClickListener {
    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    WizardCancelListener(CategoryVegaAppSetupWizardActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.waitingForProvision = false;
        dialog.dismiss();
    }
}
