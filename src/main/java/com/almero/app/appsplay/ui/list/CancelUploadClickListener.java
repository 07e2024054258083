/*
 * Cancel button of a row waiting to upload. It cancels the upload for the item's content id
 * through UploadDirector, then broadcasts an UPLOAD_CANCEL status through NetworkHelper for that
 * content id.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.UploadDirector;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.network.net.UploadStatus;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class CancelUploadClickListener
  implements View.OnClickListener
{
  final UploadListItemView view;
  final ContentItem2 item;

  CancelUploadClickListener(UploadListItemView paramUploadListItemView, ContentItem2 paramContentItem2)
  {
    this.view = paramUploadListItemView;
    this.item = paramContentItem2;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    UploadDirector.cancelUpload(this.item.getContentId());
    // The broadcast carries a new TransferRecord whose result is this row's item and a null final
    // argument. Receivers get the cancelled item itself, not just its id.
    TransferRecord localTransferRecord = new TransferRecord();
    localTransferRecord.info.result = this.item;
    NetworkHelper.sendUploadBroadcast(this.item.getContentId(), localTransferRecord, UploadStatus.UPLOAD_CANCEL, null);
  }
}
