/*
 * Click handler that hides the message area, calls scheduleMessageTimer with zero, then opens the
 * coupon list screen through the activity stack manager.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class CouponListClickListener implements View.OnClickListener {

    final MainActivity activity;

    CouponListClickListener(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void onClick(View a_oView) {
        Logger.traceCall();
        activity.messageAreaLayout.setVisibility(View.GONE);
        MainActivity.scheduleMessageTimer(activity, 0);

        // The coupon list is started at depth 7, the same depth the notice list uses.
        ActivityStackManager.getInstance().startActivityAtDepth(activity.getApplicationContext(), OptionCouponListActivity.class, 7);
    }

}
