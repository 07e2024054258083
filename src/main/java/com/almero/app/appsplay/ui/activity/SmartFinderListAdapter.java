package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.database.Cursor;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class SmartFinderListAdapter extends BaseCursorListAdapter {
	
	final SmartFinderActivity activity;
	
	/**
	 * Cursor adapter for smart-finder results. True and 8 (the content row, ListItemView) are handed to the base class as given.
	 */
	SmartFinderListAdapter(SmartFinderActivity activity, Context context, Cursor cursor) {
		super(context, cursor, true, 8);
		this.activity = activity;
	}
	
}
