/*
 * Shows a cursor delivered in a message in the developer page list. The first delivery builds the
 * list helper, attaches it and installs the row click listener. Later deliveries swap the cursor
 * into the existing helper and refresh it. Every delivery first updates the more button and
 * finally hides the progress layout.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almero.app.appsplay.R;

final class DeveloperPageHandler extends Handler {
    final DeveloperPageActivity activity;

    DeveloperPageHandler(final DeveloperPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        DeveloperPageActivity.updateMoreButton(this.activity);

        final Cursor cursor = (Cursor)msg.obj;
        // A null helper marks the first load; the header count is read after setting the adapter
        // and handed to the click listener to offset positions.
        if(null == this.activity.contentHelper) {
            this.activity.contentHelper = DeveloperPageActivity.createListHelper(this.activity, cursor);
            this.activity.contentList.setAdapter(this.activity.contentHelper);
            final int headerCount = this.activity.contentList.getHeaderViewsCount();
            this.activity.contentList.setOnItemClickListener(new DeveloperPageItemClickListener(this, headerCount));
        }
        else {
            this.activity.contentHelper.changeCursor(cursor);
            this.activity.contentHelper.notifyDataSetChanged();
        }
        this.activity.findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
    }
}
