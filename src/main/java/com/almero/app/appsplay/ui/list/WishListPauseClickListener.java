/*
 * Pause button for wish-list rows in states 1 and 2. It asks RequestDirector to pause the transfer
 * keyed by this item's content id.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class WishListPauseClickListener implements View.OnClickListener {
    final WishListRowView owner;
    final ContentItem2 item;

    WishListPauseClickListener(WishListRowView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View paramView) {
        RequestDirector.pause(this.item.getContentId());
    }
}
