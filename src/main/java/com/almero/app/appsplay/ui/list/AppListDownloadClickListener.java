/*
 * Click handler that the row's action button gets for states 4, 5, 6, 12 and 14. It hands the item
 * to the owner's onDownloadClicked, which may ask for mobile-network confirmation first.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class AppListDownloadClickListener implements View.OnClickListener {
    final AppListItemView owner;
    final ContentItem2 item;

    AppListDownloadClickListener(AppListItemView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        owner.onDownloadClicked(item);
    }
}
