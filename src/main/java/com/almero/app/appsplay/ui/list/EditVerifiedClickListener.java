/*
 * Edit button of a verified upload. It opens the design-home category screen through AppsPlayUtil
 * for the row's item.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class EditVerifiedClickListener
  implements View.OnClickListener
{
  final UploadListItemView view;
  final ContentItem2 item;

  EditVerifiedClickListener(UploadListItemView paramUploadListItemView, ContentItem2 paramContentItem2)
  {
    this.view = paramUploadListItemView;
    this.item = paramContentItem2;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The same call and arguments as the retry-registration button. The row's context launches the
    // screen, and the item is passed as the last argument.
    AppsPlayUtil.openDesignHomeCategory(this.view.context, 6, null, false, this.item);
  }
}
