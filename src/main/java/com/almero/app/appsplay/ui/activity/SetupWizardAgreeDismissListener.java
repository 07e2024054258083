/*
 * Closes the agreement dialog without submitting an approval. It first clears waitingForProvision
 * so that ContentClickListener accepts content clicks again.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class SetupWizardAgreeDismissListener implements View.OnClickListener {
    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    SetupWizardAgreeDismissListener(CategoryVegaAppSetupWizardActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(final View view) {
        activity.waitingForProvision = false;
        activity.agreeDialog.dismiss();
    }
}
