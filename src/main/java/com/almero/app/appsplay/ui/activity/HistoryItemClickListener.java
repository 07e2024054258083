/*
 * Reacts to taps in the upload history list according to the item's total status. Statuses 0, 98
 * and 40 open DetailViewActivity for the content id. Status 100 builds a ConfirmDialog whose OK
 * button runs DeleteConfirmListener and whose Cancel button runs CancelClickListener. Any other
 * status does nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.UploadListItemView;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

/**
 * Click listener for the upload history list. Opens the detail view or asks to delete the item,
 * depending on the item's status.
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    
    final OptionUploadHistoryActivity activity;
    
    HistoryItemClickListener(OptionUploadHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // A view that is not an UploadListItemView throws here, and the catch below logs it.
            UploadListItemView row = (UploadListItemView) view;
            final ContentItem2 item = row.getItem();
            
            if (item.getTotalStatus() == 0
                || item.getTotalStatus() == 98
                || item.getTotalStatus() == 40) {
                Intent intent = new Intent(activity, DetailViewActivity.class);
                intent.putExtra("CONTENT_ID", item.getContentId());
                // The detail view is started for a result with request code 10 through the shared
                // activity stack manager.
                ActivityStackManager.getInstance().startActivityForResultAtDepth(activity, intent, 10, 0);
            } else if (item.getTotalStatus() == 100) {
                // The dialog takes the activity's dialog list.
                final ConfirmDialog dialog = new ConfirmDialog(activity, activity.dialogList);
                
                dialog.setTitle(activity.getString(R.string.upload_button_delete));
                dialog.setMessage(activity.getString(R.string.upload_button_delete_question));
                // The listener gets both the item and its row so it can remove the request and
                // then clear the row.
                dialog.setPositiveButton(activity.getString(R.string.common_button_ok), new DeleteConfirmListener(this, item, row));
                
                dialog.setNegativeButton(activity.getString(R.string.common_button_cancel), new CancelClickListener(this));
                
                // Nothing is deleted until the user presses OK; the tap itself only shows the
                // dialog.
                dialog.showDialog();
            }
        } catch (Exception e) {
            // Exceptions are written to the Android log with their stack trace and not rethrown,
            // so a bad row leaves the list usable.
            String message = "[My Play] onItemClick Exception : " + e;
            Log.e("HistoryItemClickListener", message, e);
            Logger.error();
        }
    }
}

/* end of HistoryItemClickListener.java */
