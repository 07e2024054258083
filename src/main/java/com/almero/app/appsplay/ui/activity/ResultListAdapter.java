/*
 * A cursor list adapter for the result activity that adds nothing to BaseCursorListAdapter except
 * a reference back to the activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.database.Cursor;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class ResultListAdapter extends BaseCursorListAdapter {

    /** The activity. */
    final CategoryVegaAppResultActivity activity;

    ResultListAdapter(CategoryVegaAppResultActivity parent, Context c, Cursor cursor) {
        super(c, cursor, true, 32);
        activity = parent;
    }

}
