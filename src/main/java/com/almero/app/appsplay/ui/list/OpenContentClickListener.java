/*
 * Click handler for the pause button of states 1 and 2. It asks RequestDirector to pause the
 * transfer for the item's content id and leaves the row unchanged.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class OpenContentClickListener implements View.OnClickListener {

    final ContentRowView owner;
    final ContentItem2 item;
    
    OpenContentClickListener(ContentRowView ref, ContentItem2 objData) {
        owner = ref;
        item = objData;
    }

    @Override
    public final void onClick(View v) {
        RequestDirector.pause(item.getContentId());
    }
    
}
