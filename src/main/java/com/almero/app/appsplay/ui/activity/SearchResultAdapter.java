/*
 * Cursor list adapter for the search screen that passes the context, the cursor, the boolean true
 * and the int i to the base class and keeps the activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.database.Cursor;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

/* package */final class SearchResultAdapter extends BaseCursorListAdapter {

	final SearchInputActivity activity;

    SearchResultAdapter(SearchInputActivity searchinputactivity, Context context, Cursor cursor, int i)
    {
        super(context, cursor, true, i);
        activity = searchinputactivity;
    }
	
}
