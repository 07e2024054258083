/*
 * Handles taps on the sub-channel category buttons: it finds the tapped button, marks only that
 * one pressed, then either opens the tapped category or, when it is the current category already
 * showing one of its main pages, sets the layout helper direction to 2 and flags the activity
 * initialized.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.view.View;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class SubChannelItemClickListener implements View.OnClickListener {

    final CategorySubChannelActivity activity;

    SubChannelItemClickListener(CategorySubChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Stays 0 if the view matches no button, so an unmatched view is handled like a tap on the
        // first category.
        int selectId = 0;
        // Assumes channelButtons holds at least getCategoryCount entries.
        for (int i = 0; i < AppsPlayUtil.getCategoryCount(); i++) {
            if (view == activity.channelButtons[i]) {
                selectId = i;
                activity.channelButtons[i].setPressed(true);
            } else {
                activity.channelButtons[i].setPressed(false);
            }
        }

        String logMessage = "CateogySubChannelActivity, selectId : " + selectId + ", curCateId : " + AppsPlayUtil.indexOfCategory(activity.categoryNid);
        Logger.traceCall();

        // Reopen unless the same category is selected while one of its main pages is shown
        if (selectId < AppsPlayUtil.getCategoryCount()
                && (selectId != AppsPlayUtil.indexOfCategory(activity.categoryNid)
                    || !activity.currentPage.equals("http://media-channel.example/mobile/main.html")
                    && !activity.currentPage.equals("http://www.media-channel.example/mobile/partner_main.html")
                    && !activity.currentPage.equals("http://m.shop-mall.example/main/main_appsplay.do?partnership=PARTNER_ID"))) {
            Context context = activity.getApplicationContext();
            // The button index doubles as an index into AppConfig.CategoryList, so both must be in
            // the same order.
            String categoryIdToOpen = AppConfig.CategoryList.get(selectId).getCategoryId();
            AppsPlayUtil.openCategory(context, categoryIdToOpen, null);
        } else if (selectId == AppsPlayUtil.indexOfCategory(activity.categoryNid)) {
            activity.layoutHelper.setDirection(2);
            activity.initialized = true;
        }
    }
}
