/*
 * Update button handler for state 7. It calls the owner's requestDownload directly, skipping the
 * mobile-network confirmation that onDownloadClicked applies.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class AppListUpdateClickListener implements View.OnClickListener {
    final AppListItemView owner;
    final ContentItem2 item;

    AppListUpdateClickListener(AppListItemView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        owner.requestDownload(item);
    }
}
