/*
 * Click handler on the sub-channel screen that asks the ActivityStackManager singleton to finish
 * non-root activities; onClick never reads the stored activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class SubChannelRefreshClickListener implements View.OnClickListener {

    final CategorySubChannelActivity activity;

    SubChannelRefreshClickListener(CategorySubChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityStackManager.getInstance().finishNonRootActivities();
    }
}
