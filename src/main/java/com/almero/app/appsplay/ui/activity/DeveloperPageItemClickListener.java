/*
 * Opens the detail screen for a tapped developer page row. The list position is shifted past the
 * header rows, that cursor row is read into an item, and its content ID is sent as the CONTENT_ID
 * extra through the activity stack manager at depth 10.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class DeveloperPageItemClickListener implements AdapterView.OnItemClickListener {
    final DeveloperPageHandler handler;
    final int headerCount;

    DeveloperPageItemClickListener(final DeveloperPageHandler handler, final int headerCount) {
        this.handler = handler;
        this.headerCount = headerCount;
    }

    @Override
    public void onItemClick(final AdapterView parent,
            final View view,
            final int position,
            final long id) {
        // Header taps give a negative offset and are ignored; with one header, position 0 gives -1
        // and returns, while position 1 reads cursor row 0.
        if(0 > position - this.headerCount) {
            return;
        }
        final Intent intent = new Intent(this.handler.activity, DetailViewActivity.class);
        final ContentItem2 item = ContentDatabase.readItemAt(this.handler.activity.contentHelper.getCursor(), position - this.headerCount);
        final String contentID = item.getContentId();

        intent.putExtra("CONTENT_ID", contentID);
        ActivityStackManager.getInstance().startActivityAtDepth(this.handler.activity, intent, 10);
    }
}
