package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    DismissClickListener2(CategoryVegaAppSetupWizardActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(final View view) {
        // Clears waitingForProvision before closing agreeDialog so a later content click can ask
        // again.
        activity.waitingForProvision = false;
        activity.agreeDialog.dismiss();
    }
}
