/*
 * Click handler for a MyPlayRowView row that forwards its item to the owner's requestItemAction.
 * The item is fixed when the listener is built.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class ItemActionClickListener implements View.OnClickListener {
    final MyPlayRowView owner;
    final ContentItem2 item;

    ItemActionClickListener(MyPlayRowView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        owner.requestItemAction(item);
    }
}
