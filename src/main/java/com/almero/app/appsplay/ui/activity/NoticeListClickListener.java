/*
 * Click handler that hides the message area, calls scheduleMessageTimer with zero, then opens the
 * notice list through the activity stack manager.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class NoticeListClickListener implements View.OnClickListener {

    final MainActivity activity;

    NoticeListClickListener(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void onClick(View a_oView) {
        Logger.traceCall();
        activity.messageAreaLayout.setVisibility(View.GONE);
        MainActivity.scheduleMessageTimer(activity, 0);

        // Depth 7 is the same depth the coupon list is started at.
        ActivityStackManager.getInstance().startActivityAtDepth(activity.getApplicationContext(), OptionNoticeListActivity.class, 7);
    }

}
