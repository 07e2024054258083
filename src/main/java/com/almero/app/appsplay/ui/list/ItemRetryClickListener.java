/*
 * Click handler for a MyPlayRowView row that passes its item to the owner's startVodDownload each
 * time the bound view is clicked.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class ItemRetryClickListener implements View.OnClickListener {
    final MyPlayRowView owner;
    final ContentItem2 item;

    ItemRetryClickListener(MyPlayRowView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        owner.startVodDownload(item);
    }
}
