/*
 * Cursor list adapter for the category screen; it passes context, cursor and flags to
 * BaseCursorListAdapter with true as the third argument and keeps the activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.database.Cursor;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class CategoryCursorAdapter extends BaseCursorListAdapter {

	final CategoryResultActivity activity;
	
	CategoryCursorAdapter(CategoryResultActivity activity, Context context, Cursor cursor, int flags) {
		super(context, cursor, true, flags);
		this.activity = activity;
	}
	
}
