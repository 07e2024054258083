/*
 * Starts a download request for every item in the activity's update list when the button is
 * clicked. Each item is sent as its own single-part, cancellable request keyed by its content id,
 * and responses come back to the activity's response handler.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class DownloadAllClickListener implements View.OnClickListener {
    final OptionNewUpdateActivity activity;

    DownloadAllClickListener(OptionNewUpdateActivity optionnewupdateactivity) {
        this.activity = optionnewupdateactivity;
    }

    @Override
    public final void onClick(View a_oView) {
        com.almero.app.appsplay.network.log.Logger.traceCall();
        // A null or empty update list makes the click do nothing.
        if(activity.updateList != null && activity.updateList.size() > 0)
        {
            for(int i = 0; i < activity.updateList.size(); i++)
            {
                com.almero.app.appsplay.ui.content.ContentItem2 contentitem2 = (com.almero.app.appsplay.ui.content.ContentItem2)activity.updateList.get(i);
                TransferRecord transferrecord = new TransferRecord();
                // Items in category "80010000" whose data is not loaded use the auto-download
                // endpoint; all others use the plain download request.
                if(((ContentItem2)activity.updateList.get(i)).getCategoryId().equals("80010000") && !((ContentItem2)activity.updateList.get(i)).isDataLoaded())
                    transferrecord.info.state = com.almero.app.appsplay.ApiEndpoint.API_VEGAAPP_AUTO_DOWNLOAD;
                else
                    transferrecord.info.state = com.almero.app.appsplay.ApiEndpoint.API_DOWNLOAD_REQUEST;
                // Each request carries the content id, this device's id and the member's mno.
                transferrecord.info.params.put("cid", contentitem2.getContentId());
                transferrecord.info.params.put("device_id", com.almero.app.appsplay.util.AppsPlayUtil.getDeviceId());
                transferrecord.info.params.put("mno", com.almero.app.appsplay.util.MemberPrefs.getInstance().getMno());
                transferrecord.info.handler = activity.getResponseHandler();
                // The item itself is attached as the result, so the response handler knows which
                // item the reply belongs to.
                transferrecord.info.result = contentitem2;
                // One PartList per item, so N items cause N separate dispatches, each of which can
                // be cancelled on its own by its content-id key.
                PartList partlist = new PartList();
                partlist.singlePart = true;
                partlist.cancellable = true;
                partlist.addPart(transferrecord);
                partlist.key = contentitem2.getContentId();
                RequestDirector.dispatch(partlist);
            }
        }
    }
}
