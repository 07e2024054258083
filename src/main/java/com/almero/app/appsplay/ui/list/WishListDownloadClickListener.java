/*
 * Button handler for the download, free and priced states of a wish-list row; it passes the item
 * to the row's confirmDownload.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class WishListDownloadClickListener implements View.OnClickListener {
    final WishListRowView owner;
    final ContentItem2 item;

    WishListDownloadClickListener(WishListRowView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View paramView) {
        this.owner.confirmDownload(this.item);
    }
}
