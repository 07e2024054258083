/*
 * Opens the coupon list screen when clicked. It starts the screen through the shared
 * ActivityStackManager at depth 7 instead of a plain startActivity call.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class MyPageCouponClickListener implements View.OnClickListener {
    final OptionMyPageActivity activity;

    MyPageCouponClickListener(OptionMyPageActivity myPageActivity) {
        super();
        activity = myPageActivity;
    }

    @Override
    public final void onClick(View view) {
        // The intent is explicit and uses the My Page activity as its context.
        Intent intent = new Intent(activity, OptionCouponListActivity.class);
        ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 7);
    }
}
