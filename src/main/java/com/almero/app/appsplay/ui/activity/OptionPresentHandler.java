/*
 * Applies cursors posted by OptionPresentCallback to the present screen's tabs; what selects the
 * tab and obj carries its cursor. On the first cursor for a tab, it creates that tab's adapter:
 * PresentPrimaryAdapter for tab 0, PresentSecondaryAdapter for tab 1. It then attaches the adapter
 * to the tab's list.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import com.almero.app.appsplay.network.log.Logger;

final class OptionPresentHandler extends Handler
{
    final OptionPresentActivity activity;


    OptionPresentHandler( OptionPresentActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage( final Message a_oMessage )
    {
        int index = a_oMessage.what;
        Cursor cursor = (Cursor)a_oMessage.obj;
        if(activity.tabs.get(index).listAdapter == null){
            if (index == 0){
                activity.tabs.get(index).listAdapter = new PresentPrimaryAdapter(this, activity.context, cursor);
            }else if(index == 1){
                activity.tabs.get(index).listAdapter  = new PresentSecondaryAdapter(this, activity.context, cursor);
            }
            activity.tabs.get(index).appList.setAdapter(activity.tabs.get(index).listAdapter);
        }
        // This also runs for a newly built adapter. Every message ends with the cursor swapped in
        // and the loading footer hidden.
        activity.tabs.get(index).listAdapter.changeCursor(cursor);
        Logger.traceCall();
        activity.tabs.get(index).footerLayout.setVisibility(LinearLayout.GONE);
    }
}
