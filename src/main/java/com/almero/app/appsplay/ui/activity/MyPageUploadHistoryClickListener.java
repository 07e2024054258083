/*
 * Opens the upload history screen on click. It starts an explicit intent through the shared
 * ActivityStackManager at depth 1, the same depth the order screen uses.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class MyPageUploadHistoryClickListener implements View.OnClickListener {
    final OptionMyPageActivity activity;

    MyPageUploadHistoryClickListener(OptionMyPageActivity myPageActivity) {
        super();
        activity = myPageActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, OptionUploadHistoryActivity.class);
        // Depth 1 is used here rather than the 7 most other My Page entries pass.
        ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 1);
    }
}
