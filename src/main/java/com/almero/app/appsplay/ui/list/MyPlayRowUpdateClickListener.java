/*
 * Update-button click for a MyPlayRowView and one captured item.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class MyPlayRowUpdateClickListener implements View.OnClickListener {
    private final MyPlayRowView owner;
    private final ContentItem2 item;

    MyPlayRowUpdateClickListener(MyPlayRowView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
    	// Goes straight to startVodDownload, not through requestItemAction as the download button
    	// does.
    	owner.startVodDownload(item);
    }
}
