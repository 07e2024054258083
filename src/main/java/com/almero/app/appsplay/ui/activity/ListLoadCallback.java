/*
 * Bridges loader callbacks to the activity's network handler. The start, error and complete
 * callbacks tag the bundle with a QUERY phase of 0, 1 or 2. Each then restarts the index task of
 * the loader found by the bundle's TapIndex and ListIndex. onLoadFinished reads the QUERY value in
 * the bundle it receives to choose the message sent to m_oNetWorkHandler. That message carries the
 * tab index as arg1, the list index as arg2 and the cursor as obj.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.LoadCallback;
import com.almero.app.appsplay.ui.content.TabInfo;

final class ListLoadCallback implements LoadCallback
{

	final SearchInputActivity activity;
	
	ListLoadCallback(SearchInputActivity searchinputactivity)
    {
        activity = searchinputactivity;
    }

    @Override
    public final void onLoadStarted(int i, Bundle bundle){
        // Phase 0 marks a load started from scratch.
        bundle.putInt("QUERY", 0);
        TabInfo tabinfo = (TabInfo)SearchInputActivity.tabs.get(bundle.getInt("TapIndex"));
        ContentDatabase cursorloader = tabinfo.getLoader(bundle.getInt("ListIndex"));
        if(cursorloader != null)
            cursorloader.startIndexTask(0, bundle);
    }

    @Override
    public final void onLoadError(int i, Bundle bundle)
    {
        bundle.putInt("QUERY", 1);
        TabInfo tabinfo = (TabInfo)SearchInputActivity.tabs.get(bundle.getInt("TapIndex"));
        // An error clears the list's stored bundles before the retry is run with phase 1.
        SearchInputActivity.clearListBundles(tabinfo, bundle.getInt("ListIndex"));
        ContentDatabase cursorloader = tabinfo.getLoader(bundle.getInt("ListIndex"));
        if(cursorloader != null)
            cursorloader.startIndexTask(0, bundle);
    }

    @Override
    public final void onLoadFinished(int i, Cursor cursor, Bundle bundle){
        int j = bundle.getInt("QUERY");
        TabInfo tabinfo = (TabInfo)SearchInputActivity.tabs.get(bundle.getInt("TapIndex"));
        // Phase 0 sends what 0 when the list has no page adapter yet and what 1 when it has one.
        // Phase 1 sends 3 and phase 2 sends 2. Any other QUERY sends nothing, so the cursor is not
        // handed on.
        if(j == 0)
            if(tabinfo.getListPage(bundle.getInt("ListIndex")) == null)
            {
                Message message = Message.obtain(activity.m_oNetWorkHandler, 0, bundle.getInt("TapIndex"), bundle.getInt("ListIndex"), cursor);
                activity.m_oNetWorkHandler.sendMessage(message);
            } else
            {
                Message message1 = Message.obtain(activity.m_oNetWorkHandler, 1, bundle.getInt("TapIndex"), bundle.getInt("ListIndex"), cursor);
                activity.m_oNetWorkHandler.sendMessage(message1);
            }
        else
        if(j == 1)
        {
            Message message2 = Message.obtain(activity.m_oNetWorkHandler, 3, bundle.getInt("TapIndex"), bundle.getInt("ListIndex"), cursor);
            activity.m_oNetWorkHandler.sendMessage(message2);
        } else
        if(j == 2)
        {
            Message message3 = Message.obtain(activity.m_oNetWorkHandler, 2, bundle.getInt("TapIndex"), bundle.getInt("ListIndex"), cursor);
            activity.m_oNetWorkHandler.sendMessage(message3);
        }
    }

    @Override
    public final void onLoadComplete(int i, Bundle bundle){
        // Phase 2 is the value onLoadFinished maps to message what 2.
        bundle.putInt("QUERY", 2);
        TabInfo tabinfo = (TabInfo)SearchInputActivity.tabs.get(bundle.getInt("TapIndex"));
        ContentDatabase cursorloader = tabinfo.getLoader(bundle.getInt("ListIndex"));
        if(cursorloader != null)
            cursorloader.startIndexTask(0, bundle);
    }

}
