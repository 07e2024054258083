/*
 * Receives load events for the order screen and turns them into work on OptionOrderActivity. When
 * load 1 starts, it asks for a refresh. When a load completes, it reapplies the sort order to the
 * current tab's controller and restarts that controller's index task. Errors reset tab 0 to page 1
 * and reload it. Finished queries are passed on as handler messages, so cursors and refreshes are
 * applied through the activity's handlers.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.LoadCallback;

final class OptionOrderCallback implements LoadCallback
{
    final OptionOrderActivity activity;


    OptionOrderCallback( OptionOrderActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onLoadStarted( final int id, final Bundle a_oOriginData )
    {
        switch( id )
        {
        // Only load id 1 sends this message. It has what 0 and no obj, so OptionOrderResultHandler
        // refreshes tab 0 with update true.
        case 1:
            activity.resultHandler.sendEmptyMessage(0);
            break;
        }
    }

    @Override
    public void onLoadComplete( final int id, final Bundle a_oOriginData )
    {
        // This runs for every id and acts on the tab that is current when the load completes. The
        // table mode is set first, then the index task is started at 0.
        activity.tabControllers[activity.currentTab].setTableMode(activity.sortOrder);
        activity.tabControllers[activity.currentTab].startDefaultIndexTask(0);
    }

    @Override
    public void onLoadError( final int id, final Bundle a_oOriginData )
    {
        switch( id )
        {
            // Error id 20 always targets tab 0, even when another tab is showing.
            case 20:
                activity.onTabLoadError(0);
                activity.pageNumbers[0] = 1;
                activity.reloadList();
                break;
            // Error id 22 reads the failing tab from the bundle. The error state is shown only if
            // that tab is on screen, and only tab 0 is reset and reloaded. A null bundle does
            // nothing.
            case 22:
                if (a_oOriginData != null) {
                    int tab = a_oOriginData.getInt("tab");
                    if(activity.currentTab == tab)
                        activity.onTabLoadError(activity.currentTab);
                    switch (tab) {
                        case 0:
                            activity.pageNumbers[0] = 1;
                            activity.reloadList();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFinished( final int id, final Cursor a_oCursor, final Bundle a_oOriginData )
    {
        String logger = "[My Play] onQueryComplete: " + id;
        Logger.traceCall();
        switch( id )
        {
            case 0:
                break;
            // The cursor may be null. It is passed on as what 0, and OptionOrderCursorHandler
            // ignores a null cursor.
            case 10:
                logger = "[My Play] DBLISTENER_QUERY_HISTORY > count: " + (a_oCursor == null ? "null" : String.valueOf(a_oCursor.getCount()));
                Logger.traceCall();
                activity.cursorHandler.sendMessage(activity.cursorHandler.obtainMessage(0, a_oCursor));
                break;
    
            // Any id other than 0 and 10 asks resultHandler to refresh the current tab with update
            // false.
            default:
                activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(activity.currentTab, Boolean.valueOf(false)));
                break;
        }
    }
}
