/*
 * Applies a loaded mileage cursor to the owning screen on this handler's thread. It refreshes the
 * show-more button from hasMore, then creates and installs the list adapter on the first result or
 * swaps the cursor on later results, and finally hides the progress layout.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almero.app.appsplay.R;

final class MileageHandler extends Handler {
    final OptionMileageActivity activity;

    MileageHandler(OptionMileageActivity activitySource) {
        super();
        activity = activitySource;
    }

    @Override
    public final void handleMessage(Message message) {
        Cursor cursor = (Cursor)message.obj;
        activity.listView.setShowMoreButton(activity.hasMore, false);
        // Only the first delivery builds an adapter; later ones keep it and only change its
        // cursor.
        if (activity.adapter == null) {
            activity.adapter = OptionMileageActivity.createAdapter(activity, cursor);
            activity.setListAdapter(activity.adapter);
        } else {
            activity.adapter.changeCursor(cursor);
        }
        // GONE removes the progress layout from the layout.
        activity.findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
    }
}
