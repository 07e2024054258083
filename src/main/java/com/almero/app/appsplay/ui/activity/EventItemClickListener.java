/*
 * Click handler for a banner event: it hides the message area, calls scheduleMessageTimer with
 * zero, and then routes by the event's type code to a web page, a content detail, the notice list,
 * the second tab or the coupon list. A type code not listed only hides the banner.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

/**
 * Event click from banner area
 */
final class EventItemClickListener implements View.OnClickListener {

    final MainActivity activity;

    final EventData item;

    EventItemClickListener(MainActivity a_Inst, EventData a_EventData) {
        this.activity = a_Inst;
        this.item = a_EventData;
    }

    @Override
    public final void onClick(View a_oView) {
        Logger.traceCall();
        activity.messageAreaLayout.setVisibility(View.GONE);
        MainActivity.scheduleMessageTimer(activity, 0);

        // Type 5 opens the event web page from webUrl at stack depth 13; type 6 opens the detail
        // for contentId at depth 10.
        if (item.type == 5) {
            Intent intent = new Intent(activity.appContext, EventWebActivity.class);
            intent.putExtra("EVENT_WEBVIEW_URL", item.webUrl);
            ActivityStackManager.getInstance().startActivityAtDepth(activity.appContext, intent, 13);
        } else if (item.type == 6) {
            Intent intent = new Intent(activity.appContext, DetailViewActivity.class);
            intent.putExtra("CONTENT_ID", item.contentId);
            ActivityStackManager.getInstance().startActivityAtDepth(activity.appContext, intent, 10);
        } else if (item.type == 7) {
            ActivityStackManager.getInstance().startActivityAtDepth(activity.getApplicationContext(), OptionNoticeListActivity.class, 7);
        } else if (item.type == 10) {
            // Type 10 stays inside this activity and switches the tab host to the tab at index 1.
            activity.tabHost.setCurrentTab(1);
        } else if (item.type == 11) {
            ActivityStackManager.getInstance().startActivityAtDepth(activity.getApplicationContext(), OptionCouponListActivity.class, 7);
        }
    }

}
