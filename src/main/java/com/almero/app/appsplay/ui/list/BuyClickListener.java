/*
 * Handles the priced (state 10) row button by passing its item to the owner's mobile-data check,
 * which for state 10 ends in BillingActivity.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class BuyClickListener implements View.OnClickListener {

    final ListItemView owner;
    final ContentItem2 content;

    BuyClickListener(ListItemView owner, ContentItem2 content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
		 owner.checkNetworkAndDownload(this.content);
    }
}
