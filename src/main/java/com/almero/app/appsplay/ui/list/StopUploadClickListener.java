/*
 * Pause button of a row that is uploading. It does not stop anything directly; it asks the row to
 * show its stop-upload confirm dialog, passing the row's public list.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class StopUploadClickListener
  implements View.OnClickListener
{
  final UploadListItemView view;
  final ContentItem2 item;

  StopUploadClickListener(UploadListItemView paramUploadListItemView, ContentItem2 paramContentItem2)
  {
    this.view = paramUploadListItemView;
    this.item = paramContentItem2;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.view.showStopDialog(this.item, this.view.list);
  }
}
