/*
 * Cursor-backed list adapter for the developer page; it keeps its owning activity and passes the
 * context, cursor and two fixed settings to its base adapter.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.database.Cursor;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class DeveloperPageAdapter extends BaseCursorListAdapter {
    final DeveloperPageActivity activity;

    DeveloperPageAdapter(final DeveloperPageActivity activity, final Context c,
            final Cursor ct) {
        super(c, ct, true, 8);
        this.activity = activity;
    }
}
