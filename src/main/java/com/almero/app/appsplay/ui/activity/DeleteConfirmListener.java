/*
 * Positive-button handler for the delete confirmation. It removes the item's upload request by
 * content id, shows a toast and empties the clicked row's views.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.UploadListItemView;
import com.almero.app.appsplay.util.ToastType;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    
    final UploadListItemView a_oRow;
    final ContentItem2 content;
    final HistoryItemClickListener parentListener;
    
    DeleteConfirmListener(HistoryItemClickListener onItemClickListener,
                          ContentItem2 item,
                          UploadListItemView row) {
        super();
        this.parentListener = onItemClickListener;
        this.content = item;
        this.a_oRow = row;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        try {
            // The request is looked up by the content id captured when the dialog was built, not
            // by the row's current item.
            OptionUploadHistoryActivity.removeUploadRequest(content.getContentId());
            ToastType.showToast(ToastType.DEFAULT_TYPE, 
                                0, 
                                parentListener.activity.getString(R.string.designhome_delete_stop_display_item));
            // Only the row's child views are cleared; the adapter's data is not changed here.
            a_oRow.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/* end of DeleteConfirmListener.java */
