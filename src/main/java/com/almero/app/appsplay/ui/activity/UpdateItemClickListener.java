/*
 * Opens the detail screen for a tapped update-list row, passing the row item's content id and
 * pushing the screen at stack depth 10.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class UpdateItemClickListener implements AdapterView.OnItemClickListener {
    final OptionNewUpdateActivity activity;

    UpdateItemClickListener(OptionNewUpdateActivity optionnewupdateactivity) {
        this.activity = optionnewupdateactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View a_oView, int position, long id) {

        try {
        	// The tapped view must be a MyPlayListRow; any other view, or a row without an item,
        	// throws into the catch.
        	com.almero.app.appsplay.ui.list.MyPlayListRow row = (com.almero.app.appsplay.ui.list.MyPlayListRow) a_oView;
            com.almero.app.appsplay.ui.content.ContentItem2 contentitem2 = row.getItem();
            android.content.Intent intent = new Intent(activity,
                DetailViewActivity.class);
            intent.putExtra("CONTENT_ID", contentitem2.getContentId());
            com.almero.app.appsplay.ui.manager.ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 10);
        } catch(Exception e) {
            String s = (new StringBuilder()).append("[My Play] onItemClick Exception : ").append(e).toString();
            com.almero.app.appsplay.network.log.Logger.traceMark();
        }
    }
}
