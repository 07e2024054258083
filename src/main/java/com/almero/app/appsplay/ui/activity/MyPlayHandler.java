/*
 * Turns queued messages into list refreshes: what names the tab, and obj, when present, is the
 * Boolean passed to refreshList.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;

final class MyPlayHandler extends Handler
{
	final MyPlayActivity a_oActivity;
	
	MyPlayHandler(MyPlayActivity a_oActivity)
	{
		this.a_oActivity = a_oActivity;
	}

    @Override
    public final void handleMessage(Message msg)
    {
    	int nTab = msg.what;
        // For example, what 1 with obj false refreshes tab 1 with false, while an empty message
        // for 1 refreshes it with true.
        Boolean bIsClicked = (Boolean) msg.obj;        
        if (bIsClicked != null)
        {
        	MyPlayActivity.refreshList(a_oActivity, nTab, (Boolean)msg.obj);
        }
        else
        {
            // nTab : tab 값
        	MyPlayActivity.refreshList(a_oActivity, nTab, true);
        }
    }

}
