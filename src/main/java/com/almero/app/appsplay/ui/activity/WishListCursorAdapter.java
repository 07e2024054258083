/*
 * Binds the wish-list cursor through the shared base cursor adapter and keeps a reference to the
 * owning wish-list activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.database.Cursor;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class WishListCursorAdapter extends BaseCursorListAdapter
{   
	final OptionWishListActivity activity;
	WishListCursorAdapter(OptionWishListActivity oActvity, Context oContext, Cursor oCursor){
		// The context and cursor are passed on together with true and 6, unchanged.
		super(oContext, oCursor, true, 6);
		this.activity = oActvity;
	}
}
