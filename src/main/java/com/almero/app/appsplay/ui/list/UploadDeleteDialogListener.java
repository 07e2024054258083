/*
 * Selection callback for a dialog tied to a TveachDownloadItemView. It forwards the chosen string,
 * together with the stored item, to that view's requestDownload; the dialog argument is ignored.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.comp.DialogSelectionListener;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class UploadDeleteDialogListener
  implements DialogSelectionListener
{
  final TveachDownloadItemView view;
  final ContentItem2 item;

  UploadDeleteDialogListener(TveachDownloadItemView paramTveachDownloadItemView, ContentItem2 paramContentItem2)
  {
    this.view = paramTveachDownloadItemView;
    this.item = paramContentItem2;
  }
  
  @Override
  public final void onSelected(DialogInterface paramDialogInterface, String paramString)
  {
    this.view.requestDownload(this.item, paramString);
  }
}
