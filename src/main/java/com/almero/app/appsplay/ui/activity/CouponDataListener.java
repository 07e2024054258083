/*
 * Connects load callbacks for coupon tabs to the activity. A start runs the tab's default index
 * task, and a finished cursor is posted to the activity's handler, which applies it to the tab.
 * The completion and error callbacks do nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;

final class CouponDataListener implements com.almero.app.appsplay.ui.content.LoadCallback
{
	final OptionCouponListActivity a_oActivity;
	
	CouponDataListener(OptionCouponListActivity a_oActivity)
	{
		this.a_oActivity = a_oActivity;
	}
    @Override
    public final void onLoadStarted(int loader_index, Bundle args)
    {
        a_oActivity.databases[loader_index].startDefaultIndexTask(loader_index);
    }
    
    @Override
    public final void onLoadComplete(int loader_index, Bundle args)
    {
    }
 
    @Override
    public final void onLoadError(int loader_index, Bundle args){
    }
 
    @Override
	public final void onLoadFinished(int loader_index, Cursor cursor, Bundle args) 
    {
    	Logger.traceEntry();
    	// The tab index goes in arg1 and the cursor in obj, and CouponDataHandler reads them back
    	// in that layout.
    	Message oMessage = new Message();
        oMessage.arg1 = loader_index;
    	oMessage.obj = cursor;
        a_oActivity.handler.sendMessage(oMessage);	
	}
}
