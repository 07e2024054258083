/*
 * Handles the update button that WishListRowView.updateButton sets for state 7: a click queues the
 * item through startDownload, the same request a download sends.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

/**
 * Starts the download directly, skipping confirmDownload's mobile-network prompt.
 */
final class WishListUpdateClickListener implements View.OnClickListener {
    final WishListRowView owner;
    final ContentItem2 item;

    WishListUpdateClickListener(WishListRowView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View paramView) {
        // Needs a BaseActivity context, because startDownload casts to it for the response
        // handler.
        this.owner.startDownload(this.item);
    }
}
