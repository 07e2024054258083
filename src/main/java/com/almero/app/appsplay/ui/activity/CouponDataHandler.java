/*
 * Applies a finished cursor to one coupon tab. The first result for a tab builds that tab's
 * adapter and attaches it to the tab, and later results swap the new cursor into the existing
 * adapter. After either path, the tab's show-more button and loading view are updated.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almero.app.appsplay.network.log.Logger;

final class CouponDataHandler extends Handler
{
	final OptionCouponListActivity a_oActivity;
	
	CouponDataHandler(OptionCouponListActivity a_oActivity)
	{
		this.a_oActivity = a_oActivity;
	}

    @Override
    public final void handleMessage(Message msg)
    {
    	Logger.traceEntry();
        // arg1 carries the tab index and obj the cursor, in the layout that
        // CouponDataListener.onLoadFinished packs them.
        int loader_index = msg.arg1;
        Cursor cursor = (Cursor) msg.obj; 
        
        if ( a_oActivity.adapters[loader_index] == null )
        {
	        a_oActivity.adapters[loader_index] = OptionCouponListActivity.createAdapter(a_oActivity, cursor);
	        a_oActivity.setTabAdapter(a_oActivity.adapters[loader_index], loader_index);
        }
        else
        {
        	a_oActivity.adapters[loader_index].changeCursor(cursor);
        }
        // morePages for this tab decides whether the show-more button appears, and the loading
        // overlay is hidden whether or not an adapter was just created.
        a_oActivity.tabStates.get(loader_index).listView.setShowMoreButton(a_oActivity.morePages[loader_index], false);
        a_oActivity.tabStates.get(loader_index).loadingLayout.setVisibility(View.GONE);
    }
}
