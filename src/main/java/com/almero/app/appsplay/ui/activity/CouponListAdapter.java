package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.database.Cursor;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

/**
 * Cursor adapter for coupon rows. It passes true and 17, the base adapter's coupon row.
 */
final class CouponListAdapter extends BaseCursorListAdapter
{
	final OptionCouponListActivity a_oActivity;
	
	CouponListAdapter(OptionCouponListActivity a_oActivity, Context context, Cursor cursor)
	{
		super(context, cursor, true, 17);
		this.a_oActivity = a_oActivity;
	}
}
