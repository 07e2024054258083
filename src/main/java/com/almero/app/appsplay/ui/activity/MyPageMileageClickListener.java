/*
 * Opens the mileage screen when clicked. It starts an explicit intent through the shared
 * ActivityStackManager at depth 7 instead of calling startActivity directly.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class MyPageMileageClickListener implements View.OnClickListener {
    final OptionMyPageActivity activity;

    MyPageMileageClickListener(OptionMyPageActivity myPageActivity) {
        super();
        activity = myPageActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, OptionMileageActivity.class);
        // Uses the same depth as the coupon, notice and present listeners.
        ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 7);
    }
}
