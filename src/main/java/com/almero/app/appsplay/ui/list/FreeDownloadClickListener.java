/*
 * State 9 button handler that calls onDownloadClicked, so a mobile-network confirmation may come
 * first before handleItemAction opens BillingActivity.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class FreeDownloadClickListener implements View.OnClickListener {
    final AppListItemView owner;
    final ContentItem2 item;

    FreeDownloadClickListener(AppListItemView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        owner.onDownloadClicked(item);
    }
}
