/*
 * Button handler for states 1 and 2 of AppListItemView. Each click calls RequestDirector.pause
 * with the item's content id, the key requestDownload gives the transfer.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class PauseResumeClickListener implements View.OnClickListener {
    final AppListItemView owner;
    final ContentItem2 item;

    PauseResumeClickListener(AppListItemView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        RequestDirector.pause(item.getContentId());
    }
}
