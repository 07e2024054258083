/*
 * Groups the result activity's list objects, namely the database, cursor adapter and list view,
 * together with a loading flag.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;

final class ResultListState {
    /** The activity. */
    final CategoryVegaAppResultActivity activity;

    /** The adapter. */
    ContentDatabase adapter;

    /** The cursor adapter. */
    BaseCursorListAdapter cursorAdapter;

    ExList listView;

    boolean loading;

    /**
     * Every reference starts null and loading starts false, so code reading these fields must
     * handle null.
     */
    ResultListState(CategoryVegaAppResultActivity parent) {
        this.activity = parent;
        adapter = null;
        cursorAdapter = null;
        listView = null;
        loading = false;
    }
}
