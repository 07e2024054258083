/*
 * Applies a query cursor to the order list on the handler's thread. For what 0 with a non-null
 * cursor, it swaps the adapter's cursor and then asks resultHandler to refresh tab 0 with update
 * false. Any other message does nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

final class OptionOrderCursorHandler extends Handler
{
    final OptionOrderActivity activity;


    OptionOrderCursorHandler( OptionOrderActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage( final Message a_oMessage )
    {
        Cursor a_oCursor = (Cursor)a_oMessage.obj;
        if (a_oCursor != null)
        switch(a_oMessage.what) {
        case 0:
            activity.listAdapter.changeCursor(a_oCursor);
            activity.resultHandler.sendMessage(activity.resultHandler.obtainMessage(0, Boolean.valueOf(false)));
            break;
        }
    }
}
