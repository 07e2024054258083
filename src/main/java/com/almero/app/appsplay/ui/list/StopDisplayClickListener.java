/*
 * Delete button of a row whose display was stopped. It sends the same delete request as the
 * denied-upload button: one TransferRecord for API_DESIGN_HOME_DELETE_STOP_DISPLAY_ITEM with "cid"
 * and "mno" params, dispatched through RequestDirector as a one-part PartList.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.BaseActivity;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.MemberPrefs;

final class StopDisplayClickListener implements View.OnClickListener
{
	  final UploadListItemView view;
	  final ContentItem2 item;

	  StopDisplayClickListener(UploadListItemView paramUploadListItemView, ContentItem2 paramContentItem2)
	  {
	    this.view = paramUploadListItemView;
	    this.item = paramContentItem2;
	  }
	  
	  @Override
	  public final void onClick(View paramView)
	  {
	    TransferRecord localTransferRecord = new TransferRecord();
	    // This cast needs the row's context to be a BaseActivity. Its response handler gets the
	    // server reply for this request.
	    localTransferRecord.info.handler = ((BaseActivity)this.view.context).getResponseHandler();
	    localTransferRecord.info.result = this.item;
	    localTransferRecord.info.state = ApiEndpoint.API_DESIGN_HOME_DELETE_STOP_DISPLAY_ITEM;
	    localTransferRecord.info.params.put("cid", this.item.getContentId() );
	    localTransferRecord.info.params.put("mno", MemberPrefs.getInstance().getMno() );
	    // A PartList is the unit RequestDirector dispatches, so the single record is wrapped in
	    // one.
	    PartList localPartList = new PartList();
	    localPartList.addPart(localTransferRecord);
	    RequestDirector.dispatch(localPartList);
	  }
}
