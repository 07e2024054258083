/*
 * Adapts cursor rows for the mileage list, passing true and 17 to the base adapter just as the
 * coupon list adapter does.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.database.Cursor;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class MileageListAdapter extends BaseCursorListAdapter
{
	final OptionMileageActivity a_oActivity;
	
	MileageListAdapter(OptionMileageActivity a_oActivity, Context context, Cursor cursor)
	{
		super(context, cursor, true, 17);
		this.a_oActivity = a_oActivity;
	}
}
