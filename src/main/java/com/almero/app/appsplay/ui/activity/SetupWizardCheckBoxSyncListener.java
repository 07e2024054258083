/*
 * Keeps a child checkbox from staying ticked when its master checkbox is not ticked.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

final class SetupWizardCheckBoxSyncListener implements View.OnClickListener {
    /** The master ref. */
    final CheckBox masterCheck;

    final CheckBox childCheck;

    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    SetupWizardCheckBoxSyncListener(CategoryVegaAppSetupWizardActivity parent, CheckBox master, CheckBox child) {
        this.activity = parent;
        this.masterCheck = master;
        this.childCheck = child;
    }

    @Override
    public final void onClick(final View view) {
        // The rule is one-way: with the master unticked, a ticked child is cleared, but ticking
        // the master never ticks the child, whichever view this listener is attached to.
        if (!masterCheck.isChecked()) {
            childCheck.setChecked(false);
        }
    }
}
