/*
 * Register button of an upload whose verification failed. It opens the design-home category screen
 * through AppsPlayUtil for the row's item.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class RetryRegistClickListener
  implements View.OnClickListener
{
  final UploadListItemView view;
  final ContentItem2 item;

  RetryRegistClickListener(UploadListItemView paramUploadListItemView, ContentItem2 paramContentItem2)
  {
    this.view = paramUploadListItemView;
    this.item = paramContentItem2;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The arguments match the edit button exactly, so both actions lead to the same screen with
    // this item.
    AppsPlayUtil.openDesignHomeCategory(this.view.context, 6, null, false, this.item);
  }
}
