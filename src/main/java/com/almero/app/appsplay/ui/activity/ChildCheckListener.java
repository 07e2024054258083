package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

final class ChildCheckListener implements View.OnClickListener {

    /** The master ref. */
    final CheckBox masterCheck;

    /** The child ref. */
    final CheckBox childCheck;

    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    ChildCheckListener(CategoryVegaAppSetupWizardActivity parent, CheckBox master, CheckBox child) {
        this.activity = parent;
        this.masterCheck = master;
        this.childCheck = child;
    }

    @Override
    public final void onClick(final View view) {
        // Same rule as SetupWizardCheckBoxSyncListener: an unchecked master clears the child, a checked one
        // never changes it.
        if (!masterCheck.isChecked()) {
            childCheck.setChecked(false);
        }
    }
}
