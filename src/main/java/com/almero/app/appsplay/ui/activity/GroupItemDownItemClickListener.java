/*
 * Opens the detail screen for a tapped row of the group item list. The item comes from the
 * activity's items list at the position minus the header rows. Its content ID goes as the
 * CONTENT_ID extra through the activity stack manager at depth 10.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class GroupItemDownItemClickListener implements AdapterView.OnItemClickListener {
    final GroupItemDownActivity activity;
    final int headerCount;

    GroupItemDownItemClickListener(final GroupItemDownActivity activity, final int headerCount) {
        this.activity = activity;
        this.headerCount = headerCount;
    }

    @Override
    public void onItemClick(final AdapterView parent,
                            final View view,
                            final int position,
                            final long id) {

        // Header taps are ignored; with two headers, position 1 gives -1 and returns, while
        // position 2 reads items index 0.
        if(0 > position - this.headerCount) {
            return;
        }
        final Intent intent = new Intent(this.activity, DetailViewActivity.class);
        final ContentItem2 item = (ContentItem2)this.activity.items.get(position - this.headerCount);
        final String contentID = item.getContentId();
        intent.putExtra("CONTENT_ID", contentID);
        ActivityStackManager.getInstance().startActivityAtDepth(this.activity, intent, 10);
    }
}
