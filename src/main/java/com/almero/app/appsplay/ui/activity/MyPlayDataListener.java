/*
 * Maps My Play loader events onto the activity by numeric index. Starts on loaders 1 and 2 post
 * messages 0 and 1 to the main handler. Completion sets the sort mode on the current tab's loader
 * and starts its default index task. Errors reset a tab's page to 1 and request a tab again.
 * Finished queries send history and update cursors to the second UI handler.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;

import com.almero.app.appsplay.network.log.Logger;

final class MyPlayDataListener implements com.almero.app.appsplay.ui.content.LoadCallback
{
	final MyPlayActivity a_oActivity;
	
	MyPlayDataListener(MyPlayActivity a_oActivity)
	{
		this.a_oActivity = a_oActivity;
	}
    @Override
    public final void onLoadStarted(int loader_index, Bundle args)
    {
        // Loader 1 sends message 0 and loader 2 sends message 1; any other start index sends
        // nothing.
        if (loader_index == 1)
        {
            a_oActivity.mainHandler.sendEmptyMessage(0);
        }
        else if (loader_index == 2)
        {
            a_oActivity.mainHandler.sendEmptyMessage(1);
        }
    }
    
    @Override
    public final void onLoadComplete(int loader_index, Bundle args)
    {
        // Completion acts on the current tab's loader whichever loader_index reported, and
        // sortOrder is applied before the task starts.
        a_oActivity.tabLoaders[a_oActivity.currentTab].setTableMode(a_oActivity.sortOrder);
        a_oActivity.tabLoaders[a_oActivity.currentTab].startDefaultIndexTask(0);    
    }
 
    @Override
    public final void onLoadError(int loader_index, Bundle args)
    {
        switch (loader_index)
        {
        // Error 21 sets tab 1's page back to 1 and error 20 does the same for tab 0; both then
        // request the current tab, which may differ from the tab just reset.
        case 21:
            MyPlayActivity.showLoading(a_oActivity);
            a_oActivity.currentPages[1] = 1;
            MyPlayActivity.requestTab(a_oActivity, a_oActivity.currentTab);
            break;
        case 20:
            MyPlayActivity.showLoading(a_oActivity);
            a_oActivity.currentPages[0] = 1;
            MyPlayActivity.requestTab(a_oActivity, a_oActivity.currentTab);
            break;
        case 22:
            // Error 22 names its tab in the "tab" extra, and the loading view is shown only when
            // that tab is current. Without args, or for a tab other than 0 or 1, nothing happens.
            if (args != null)
            {
                int i_nCurTab = args.getInt("tab");
                if (a_oActivity.currentTab == i_nCurTab)
                    MyPlayActivity.showLoading(a_oActivity);
                switch (i_nCurTab)
                {
                case 0:
                    a_oActivity.currentPages[0] = 1;
                    MyPlayActivity.requestTab(a_oActivity, a_oActivity.currentTab);
                    break;
                case 1:
                    a_oActivity.currentPages[1] = 1;
                    MyPlayActivity.requestTab(a_oActivity, a_oActivity.currentTab);
                    break;
                }
            }
            break;
        }
    }
 
    @Override
    public final void onLoadFinished(int loader_index, Cursor cursor, Bundle args)
    {
        String strLog = "[My Play] onQueryComplete: " + loader_index;
        Logger.traceCall();
        switch (loader_index)
        {
        case 10:
        	strLog = "[My Play] DBLISTENER_QUERY_HISTORY > count: " +  cursor.getCount();
        	Logger.traceCall();
            // Loader 10's cursor is posted as message 0 and loader 11's as message 1 on
            // uiHandler2, with the cursor carried in obj.
            a_oActivity.uiHandler2.sendMessage(a_oActivity.uiHandler2.obtainMessage(0, cursor));
            break;
        case 11:
            a_oActivity.uiHandler2.sendMessage(a_oActivity.uiHandler2.obtainMessage(1, cursor));
            break;
        // Loaders 0 and 12 finish silently, and any other index asks the main handler to refresh
        // the current tab with obj false.
        case 0:
        case 12:
        	break;
        default:
        	a_oActivity.mainHandler.sendMessage(a_oActivity.mainHandler.obtainMessage(a_oActivity.currentTab, false));
        	break;
        }
    }
}
