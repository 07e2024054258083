/*
 * Click handler for the update button (state 7); it sends the stored item through the row's
 * requestDownload, which may first ask for confirmation.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class ContentRowUpdateClickListener implements View.OnClickListener {

    final ContentRowView owner;
    final ContentItem2 item;

    ContentRowUpdateClickListener(ContentRowView ref, ContentItem2 newData) {
        owner = ref;
        item = newData;
    }

    @Override
    public final void onClick(View v) {
        owner.requestDownload(item);
    }
    
}
