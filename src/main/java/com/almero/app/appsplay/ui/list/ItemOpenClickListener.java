/*
 * Click listener that passes its item's content id to RequestDirector.pause on each tap; the
 * clicked view itself is not read.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class ItemOpenClickListener implements View.OnClickListener {
    private final ListItemView owner;
    private final ContentItem2 item;

    ItemOpenClickListener(ListItemView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        RequestDirector.pause(item.getContentId());
    }
}
