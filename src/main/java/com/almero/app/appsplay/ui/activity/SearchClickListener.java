/*
 * A click on the bound view opens the smart finder through SearchInputActivity's static
 * startSmartFinder, passing the owning activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final SearchInputActivity activity;

    SearchClickListener(SearchInputActivity searchinputactivity)
    {
        activity = searchinputactivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        SearchInputActivity.startSmartFinder(activity);
    }

}
