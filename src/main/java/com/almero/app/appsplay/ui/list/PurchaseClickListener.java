/*
 * Handles the free (state 9) row button: the item goes through the owner's mobile-data check, and
 * onStateAction then opens BillingActivity for state 9.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class PurchaseClickListener implements View.OnClickListener {

    final ListItemView owner;
    final ContentItem2 content;
    PurchaseClickListener(ListItemView owner, ContentItem2 content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
		owner.checkNetworkAndDownload(this.content);
    }
}
