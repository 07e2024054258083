/*
 * Watches for the accounts-delete broadcast and marks the mileage activity as needing a refresh;
 * other actions, including a null one, have no effect.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.log.Logger;

final class MileageAccountsReceiver extends BroadcastReceiver 
{
	final OptionMileageActivity a_oActivity;
	
	MileageAccountsReceiver(OptionMileageActivity a_oActivity)
	{
		this.a_oActivity = a_oActivity;
	}
	
    @Override 
    public void onReceive (Context a_oContext, Intent a_oIntent) 
    {
        String strLog = "onReceive a_oIntent : " + a_oIntent;
        Logger.traceCall();
        String strAction = a_oIntent.getAction();
        
        if ("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE".equals(strAction))
        {
        	OptionMileageActivity.markNeedsRefresh(a_oActivity);
        }
    } 
}
