/*
 * Routes loader callbacks for the wish list. A load start starts the index task. An error releases
 * the adapter and starts the task again. A finished query is posted as a message to the activity's
 * UI handler.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.LoadCallback;

final class WishQueryListener implements LoadCallback {
	final OptionWishListActivity activity;
	WishQueryListener(OptionWishListActivity oActivity){
		this.activity = oActivity;
	}
	
    @Override
    public final void onLoadStarted(int type, Bundle bundle){
    	// The index task is started with the same type.
    	activity.listLoader.startDefaultIndexTask(type);
        
    }

    /**
     * Completion is ignored here; only onLoadFinished passes a cursor on.
     */
    @Override
    public final void onLoadComplete(int type, Bundle bundle){

    }

    @Override
    public final void onLoadError(int type, Bundle bundle){
        String logMsg = "onDeleteComplete: type = " + type;
        Logger.traceCall();
        
        // The adapter is released before the task starts again with the same type.
        activity.releaseAdapter();
        activity.listLoader.startDefaultIndexTask(type);
    }

    @Override
    public final void onLoadFinished(int type, Cursor cursor, Bundle bundle){
        String logMsg = "onQueryComplete:  type = " + type;
        Logger.traceEntry();

        // arg1 carries the type, which is the field WishListHandler switches on, and obj carries
        // the cursor; what stays 0.
        Message msg = new Message();
        msg.arg1 = type;
        msg.obj = cursor;
        activity.uiHandler.sendMessage(msg);
    }

}
