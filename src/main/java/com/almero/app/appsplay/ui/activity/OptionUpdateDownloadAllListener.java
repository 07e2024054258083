/*
 * Starts a download for each entry in the activity's updateItems. Each entry gets its own
 * single-part, cancellable PartList keyed by its content id. Responses go to the activity's
 * response handler, with the item attached as the record's result.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.content.ContentItem2;

/**
 * Batch download listener. This requests a download of every item in the activity's
 * request list.
 */
final class OptionUpdateDownloadAllListener implements View.OnClickListener {

    final OptionUpdateActivity activity;
    
    OptionUpdateDownloadAllListener(OptionUpdateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        Logger.debug();
        // A null or empty list sends no requests.
        if ((activity.updateItems != null) && (activity.updateItems.size() > 0)) {
            for (int i = 0; i < activity.updateItems.size(); i++) {
                // Entries are cast to ContentItem2, so the list must hold only that type.
                ContentItem2 item = (ContentItem2) activity.updateItems.get(i);
                // Each record asks the download API for one content id ("cid").
                TransferRecord record = new TransferRecord();
                record.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
                record.info.params.put("cid", item.getContentId());
                record.info.handler = activity.getResponseHandler();
                record.info.result = item;
                // One list per item, so each download can be cancelled on its own.
                PartList list = new PartList();
                list.singlePart = true;
                list.cancellable = true;
                list.addPart(record);
                // The key is the content id, matching the "CID" that status broadcasts carry back.
                list.key = item.getContentId();
                // Requests are dispatched one by one in list order.
                RequestDirector.dispatch(list);
            }
        }
    }
    
}

/* end of OptionUpdateDownloadAllListener.java */
