/*
 * OK button of the stop-upload dialog. It cancels the upload for the item's content id through
 * UploadDirector, then closes the dialog.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

import com.almero.app.appsplay.UploadDirector;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class StopUploadConfirmListener implements DialogInterface.OnClickListener
{
  final UploadListItemView view;
  final ContentItem2 item;

  StopUploadConfirmListener(UploadListItemView paramUploadListItemView, ContentItem2 paramContentItem2)
  {
    this.view = paramUploadListItemView;
    this.item = paramContentItem2;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Unlike the cancel button of a waiting row, no UPLOAD_CANCEL broadcast is sent here; only
    // UploadDirector is told.
    UploadDirector.cancelUpload(this.item.getContentId() );
    dialog.dismiss();
  }
}
