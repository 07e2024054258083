/*
 * Click handler for the download or install button of states 4, 5, 6, 12 and 14. It goes through
 * requestDownload, so the mobile confirmation and membership check apply.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class ResumeDownloadClickListener implements View.OnClickListener {

    final ContentRowView owner;
    final ContentItem2 item;
    
    ResumeDownloadClickListener(ContentRowView ref, ContentItem2 objData) {
        owner = ref;
        item = objData;
    }

    @Override
    public final void onClick(View v) {
        owner.requestDownload(item);
    }
    
}
