/*
 * Opens the terms screen on click. It starts an explicit intent for OptionMyPageTncActivity
 * through ActivityStackManager at depth 7.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class MyPageTncClickListener implements View.OnClickListener {
    final OptionMyPageActivity activity;

    MyPageTncClickListener(OptionMyPageActivity myPageActivity) {
        super();
        activity = myPageActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent(activity, OptionMyPageTncActivity.class);
        // Depth 7 matches the other My Page detail screens.
        ActivityStackManager.getInstance().startActivityAtDepth(activity, i, 7);
    }
}
