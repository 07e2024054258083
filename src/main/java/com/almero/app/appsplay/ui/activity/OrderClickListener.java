/*
 * Reloads the order list from its first page when clicked, but only while tab 0 is showing; on any
 * other tab the click does nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class OrderClickListener implements View.OnClickListener {
    final OptionOrderActivity activity;

    OrderClickListener(OptionOrderActivity optionorderactivity)
    {
        this.activity = optionorderactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.currentTab == 0)
        {
            activity.resetList();
            activity.pageNumbers[0] = 1;
            // When the tab has a controller, it reloads through startDefaultAction(20); without
            // one, the activity refreshes tab 0 directly.
            if(activity.tabControllers[0] != null)
                activity.tabControllers[0].startDefaultAction(20);
            else
                activity.refreshList(0);
        }
    }
}
