/*
 * Pause handler for MyPlayRowView rows. It asks RequestDirector to pause the transfer keyed by the
 * item's content id, the same key requestDownload sets when dispatching.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class MyPlayRowPauseClickListener implements View.OnClickListener {
    final MyPlayRowView owner;
    final ContentItem2 item;

    MyPlayRowPauseClickListener(MyPlayRowView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        RequestDirector.pause(item.getContentId());
    }
}
