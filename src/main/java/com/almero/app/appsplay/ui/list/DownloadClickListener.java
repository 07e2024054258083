/*
 * Sends the tapped item straight to the owner's resolution step, without the mobile-data
 * confirmation that retry, buy and free taps go through.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

/**
 * Download tap for non-APP items in state 3.
 */
final class DownloadClickListener implements View.OnClickListener {

    final ListItemView owner;
    final ContentItem2 content;

    DownloadClickListener(ListItemView owner, ContentItem2 content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
    	owner.checkResolutionAndDownload(this.content);
    }
}
