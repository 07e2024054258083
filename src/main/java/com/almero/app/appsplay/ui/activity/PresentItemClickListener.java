/*
 * Opens the detail screen when a row is tapped in one tab of the present screen. It reads the item
 * at the clicked position from that tab's adapter cursor and puts its content id in CONTENT_ID. It
 * then starts DetailViewActivity through ActivityStackManager with depth 10.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class PresentItemClickListener implements AdapterView.OnItemClickListener
{
    final OptionPresentActivity activity;
    final int index;


    PresentItemClickListener( OptionPresentActivity a_oActivity, int aIndex )
    {
        this.activity  = a_oActivity;
        this.index = aIndex;
    }

    @Override
    public final void onItemClick( AdapterView a_oAdapterView, View a_oView, int a_oPosition, long a_oId )
    {
        Intent intent = new Intent(activity, DetailViewActivity.class);
        Cursor cursor = activity.tabs.get(index).listAdapter.getCursor();
        // The index field, set when the listener is built, chooses which tab's cursor is read. The
        // clicked position is used directly as the cursor row.
        ContentItem2 data = ContentDatabase.readItemAt(cursor, a_oPosition);
        intent.putExtra("CONTENT_ID", data.getContentId());
        ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 10);
    }
}
