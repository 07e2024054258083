/*
 * Click handler for the state-3 download button of non-APP items. It calls startDownload directly,
 * with no mobile confirmation or membership check, and the cast requires a ContentItem at runtime.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class DirectDownloadClickListener implements View.OnClickListener {

    final ContentRowView owner;
    final ContentItem2 item;
    
    DirectDownloadClickListener(ContentRowView ref, ContentItem2 objData) {
        owner = ref;
        item = objData;
    }

    @Override
    public final void onClick(View v) {
        owner.startDownload((ContentItem) item);
    }
    
}
