/*
 * A BaseCursorListAdapter for OptionUpdateActivity that starts with no cursor, passes true and 1
 * to the base constructor, and keeps the activity reference.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class UpdateListAdapter extends BaseCursorListAdapter {
    final OptionUpdateActivity updateActivity;
    
    UpdateListAdapter(OptionUpdateActivity a_oUpdateActivity, Context a_oContext) {
        // No cursor yet; UpdateCursorHandler later supplies one through changeCursor.
        super(a_oContext, null, true, 1);
        updateActivity = a_oUpdateActivity;
    }
}
