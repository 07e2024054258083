/*
 * Handles the update (state 7) button by going straight to the owner's resolution step, with no
 * mobile-data confirmation, so VOD and TV items see the dialog.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class UpdateClickListener implements View.OnClickListener {

    final ListItemView owner;
    final ContentItem2 content;

    UpdateClickListener(ListItemView owner, ContentItem2 content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
    	owner.checkResolutionAndDownload(content);
    }
}
