/*
 * Applies wish-list query results. arg1 selects the case and obj carries the cursor. Type 0
 * installs the cursor, sets the show-more button from hasMorePages, clears queued wish changes and
 * hides the progress layout. Type 1 installs the cursor, resets paging to page 1 and requests the
 * list again. Other types are ignored.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;

final class WishListHandler extends Handler {
	final OptionWishListActivity activity;
	
	WishListHandler(OptionWishListActivity oActivity){
		this.activity = oActivity;
	}
    @Override
    public final void handleMessage(final Message a_oMessage) {
        int nType = a_oMessage.arg1;
        Cursor oCursor = (Cursor) a_oMessage.obj;
        switch (nType) {
            case 0:
                // The adapter is created on the first result and reused afterwards, where only the
                // cursor is swapped.
                if(activity.adapter == null) {
                	activity.adapter = activity.createAdapter(oCursor);
                	activity.wishListView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.changeCursor(oCursor);
                }
                // The second argument false is passed unchanged to the list view.
                activity.wishListView.setShowMoreButton(activity.hasMorePages, false);
                
                activity.clearRemainingWishes();
                
                // A failure to find or hide the progress layout, such as a null view, is logged
                // and does not stop the handler.
                try{
                	activity.findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
                }catch(Exception e){
                	String msg = "progress layout :" + e.getMessage();
                	Logger.traceMark();
                }
                break;
            case 1:
            	  if(activity.adapter == null) {
                  	activity.adapter = activity.createAdapter(oCursor);
                  	activity.wishListView.setAdapter(activity.adapter);
                  } else {
                      activity.adapter.changeCursor(oCursor);
                  }
            	  // Paging restarts at page 1 before the new request, so the scroll listener's
            	  // next increment asks for page 2.
            	  activity.currentPage = 1;
            	  Logger.traceCall();
            	  activity.requestWishList();
                break;
        }
    }
}
