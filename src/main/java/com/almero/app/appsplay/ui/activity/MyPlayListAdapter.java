/*
 * Cursor-backed list adapter for the activity, created with no cursor, true and 1 passed to its
 * base class.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class MyPlayListAdapter extends BaseCursorListAdapter
{
	final MyPlayActivity activity;

	MyPlayListAdapter(MyPlayActivity myplayactivity, Context context)
	{
		super(context, null, true, 1);
		activity = myplayactivity;
	}
}
