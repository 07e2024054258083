/*
 * Click handler on the result screen that asks the ActivityStackManager singleton to finish
 * non-root activities; onClick never reads the stored activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class VegaAppRefreshClickListener implements View.OnClickListener {

    final CategoryVegaAppResultActivity activity;

    VegaAppRefreshClickListener(CategoryVegaAppResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityStackManager.getInstance().finishNonRootActivities();
    }
}
