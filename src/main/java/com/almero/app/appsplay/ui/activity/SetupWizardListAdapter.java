/*
 * A cursor list adapter for the setup wizard that adds nothing to BaseCursorListAdapter except a
 * reference to the wizard activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.database.Cursor;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class SetupWizardListAdapter extends BaseCursorListAdapter {
    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    SetupWizardListAdapter(CategoryVegaAppSetupWizardActivity parent, Context c, Cursor cursor) {
        super(c, cursor, true, 33);
        this.activity = parent;
    }

}
