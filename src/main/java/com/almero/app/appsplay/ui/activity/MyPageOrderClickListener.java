/*
 * Opens the order screen when clicked. It starts an explicit intent through the shared
 * ActivityStackManager at depth 1, unlike the depth 7 most other My Page entries use.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class MyPageOrderClickListener implements View.OnClickListener {
    final OptionMyPageActivity activity;

    MyPageOrderClickListener(OptionMyPageActivity myPageActivity) {
        super();
        activity = myPageActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, OptionOrderActivity.class);
        // Upload history also uses depth 1.
        ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 1);
    }
}
