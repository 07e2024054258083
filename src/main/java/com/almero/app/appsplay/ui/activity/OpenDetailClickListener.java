/*
 * Opens DetailViewActivity for the tapped update-list row, passing its content id as "CONTENT_ID".
 * Any failure is logged and swallowed.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.MyPlayRowView;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

/**
 * List item click listener opens a content detail view page.
 */
final class OpenDetailClickListener implements AdapterView.OnItemClickListener {
    
    final OptionUpdateActivity activity;
    
    OpenDetailClickListener(OptionUpdateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // A view of another type throws here and is handled by the catch below.
            MyPlayRowView row = (MyPlayRowView) view;
            ContentItem2 item = row.getItem();
            Intent intent = new Intent(activity, DetailViewActivity.class);
            intent.putExtra("CONTENT_ID", item.getContentId());
            // Unlike the history list, the detail view is started without a result, at depth 10.
            ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 10);
        } catch (Exception e) {
            // The error is logged with its stack trace and the tap is ignored.
            String message = "[My Play] onItemClick Exception : " + e;
            Log.e("OpenDetailClickListener", message, e);
            Logger.error();
        }
    }
    
}

/* end of OpenDetailClickListener.java */
