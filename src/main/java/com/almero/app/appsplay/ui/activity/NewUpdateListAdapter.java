/*
 * Cursor list adapter for the update screen. It keeps a reference to its activity and is built by
 * BaseCursorListAdapter with a null cursor, true and 31.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class NewUpdateListAdapter extends BaseCursorListAdapter {
    final OptionNewUpdateActivity activity;

    NewUpdateListAdapter(OptionNewUpdateActivity updateActivity, Context context) {
        super(context, null, true, 31);
        activity = updateActivity;
    }
}
