/*
 * Download-button click for a MyPlayRowView that forwards the item captured at bind time to the
 * row's requestItemAction.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class MyPlayRowDownloadClickListener implements View.OnClickListener {
    private final MyPlayRowView owner;
    /**
     * Fixed per listener, so each rebind of the row needs a new instance to act on another item.
     */
    private final ContentItem2 item;

    MyPlayRowDownloadClickListener(MyPlayRowView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    /**
     * Goes through requestItemAction, so the mobile-data confirmation can appear before
     * downloading.
     */
    @Override
    public final void onClick(View v) {
    	owner.requestItemAction(item);
    }
}
