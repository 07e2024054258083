/*
 * Makes one master checkbox drive two others: each click on the master copies its new state onto
 * both of them.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

final class AllCheckListener implements View.OnClickListener {

    /** The master check. */
    final CheckBox masterCheck;

    /** The first check. */
    final CheckBox firstCheck;

    /** The second check. */
    final CheckBox secondCheck;

    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    AllCheckListener(CategoryVegaAppSetupWizardActivity parent, CheckBox all, CheckBox yes,
            CheckBox no) {
        this.activity = parent;
        this.masterCheck = all;
        this.firstCheck = yes;
        this.secondCheck = no;
    }

    @Override
    public final void onClick(final View view) {
        // A CheckBox toggles before its click listener runs, so isChecked already holds the state
        // after this click; unchecking the master clears both.
        if (masterCheck.isChecked()) {
            firstCheck.setChecked(true);
            secondCheck.setChecked(true);
        } else {
            firstCheck.setChecked(false);
            secondCheck.setChecked(false);
        }
    }

}
