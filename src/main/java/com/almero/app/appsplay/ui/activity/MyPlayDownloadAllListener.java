/*
 * Starts a download for every item in the activity's update list when clicked; a null or empty
 * list does nothing. Each item gets its own single-part, cancellable request keyed by its content
 * id. The request carries the item as its result and the activity's response handler, and each is
 * dispatched on its own.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class MyPlayDownloadAllListener implements View.OnClickListener
{
	final MyPlayActivity a_oActivity;
	
	MyPlayDownloadAllListener(MyPlayActivity a_oActivity)
	{
		this.a_oActivity = a_oActivity;
	}
	
    @Override
    public final void onClick(View a_oView)
    {
    	Logger.traceCall();
    	ContentItem2 oItem;
        if (a_oActivity.updateList != null && a_oActivity.updateList.size() > 0)
        {
        	PartList oDown;
        	int i;
        	for (i = 0; i < a_oActivity.updateList.size(); i++)
        	{
        		oItem = (ContentItem2)a_oActivity.updateList.get(i);
            	oDown = new PartList();
            	TransferRecord info = new TransferRecord();
            	// The state selects the download request, and the item's content id is sent as the
            	// cid parameter.
            	info.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
            	info.info.params.put("cid", oItem.getContentId());
            	info.info.handler = a_oActivity.getResponseHandler();
				info.info.result = oItem;
				oDown.singlePart = true;
				oDown.cancellable = true;
				oDown.addPart(info);
				oDown.key = oItem.getContentId();
				RequestDirector.dispatch(oDown);
        	}
        }
    }
}
