/*
 * Cursor list adapter for CategorySubActivity. It passes the context, the cursor, a true flag and
 * groupTag straight to BaseCursorListAdapter, and adds only a reference to the activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.database.Cursor;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class CategorySubCursorAdapter extends BaseCursorListAdapter 
{
	final CategorySubActivity activity;
	
	CategorySubCursorAdapter(final CategorySubActivity activity,
			final Context context, final Cursor c, final int groupTag)
	{
		super(context, c, true, groupTag);
		
		this.activity = activity;
	}
}
