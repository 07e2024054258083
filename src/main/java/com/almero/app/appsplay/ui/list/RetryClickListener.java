/*
 * Handles the button for states 4, 5, 6, 12 and 14: the mobile-data check leads into
 * onStateAction, which opens membership terms or downloads again.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class RetryClickListener implements View.OnClickListener {

    final ListItemView owner;
    final ContentItem2 content;

    RetryClickListener(ListItemView owner, ContentItem2 content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(final View v) {
    	owner.checkNetworkAndDownload(this.content);
    }
}
