/*
 * Click handler for the action button in state 17 of WishListRowView. It hands the bound item to
 * DesignHomeLauncher.openItemSettings.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.DesignHomeLauncher;

final class ContentActionListener implements View.OnClickListener {
    final WishListRowView owner;
    final ContentItem item;

    ContentActionListener(WishListRowView owner, ContentItem item) {
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View paramView) {
        DesignHomeLauncher.openItemSettings(this.item);
    }
}
