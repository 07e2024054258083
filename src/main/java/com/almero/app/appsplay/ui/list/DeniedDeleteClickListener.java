/*
 * Delete button of a row whose upload was denied. It builds one TransferRecord for the
 * API_DESIGN_HOME_DELETE_STOP_DISPLAY_ITEM endpoint, carrying the content id and member number,
 * and dispatches it as a single-part PartList through RequestDirector.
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

final class DeniedDeleteClickListener
  implements View.OnClickListener
{
  final UploadListItemView view;
  final ContentItem2 item;

  DeniedDeleteClickListener(UploadListItemView paramUploadListItemView, ContentItem2 paramContentItem2)
  {
    this.view = paramUploadListItemView;
    this.item = paramContentItem2;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    TransferRecord transferRecord = new TransferRecord();
    // The row's context must be a BaseActivity, or this cast throws ClassCastException. Its
    // response handler receives the reply, and the item rides along as the record's result.
    transferRecord.info.handler = ((BaseActivity)this.view.context).getResponseHandler();
    transferRecord.info.result = this.item;
    transferRecord.info.state = ApiEndpoint.API_DESIGN_HOME_DELETE_STOP_DISPLAY_ITEM;
    // The request keys are "cid" for the row's content id and "mno" for the member number stored
    // in MemberPrefs.
    transferRecord.info.params.put("cid", this.item.getContentId() );
    transferRecord.info.params.put("mno", MemberPrefs.getInstance().getMno() );
    PartList partList = new PartList();
    partList.addPart(transferRecord);
    RequestDirector.dispatch(partList);
  }
}
