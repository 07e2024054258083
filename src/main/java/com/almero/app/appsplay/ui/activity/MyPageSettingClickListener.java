/*
 * Opens the settings screen on click. It passes the activity class directly to
 * ActivityStackManager at depth 6, unlike the intent-based My Page listeners.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class MyPageSettingClickListener implements View.OnClickListener {
    final OptionMyPageActivity activity;

    MyPageSettingClickListener(OptionMyPageActivity myPageActivity) {
        super();
        activity = myPageActivity;
    }

    @Override
    public final void onClick(View view) {
        ActivityStackManager.getInstance().startActivityAtDepth(activity, OptionSettingActivity.class, 6);
    }
}
