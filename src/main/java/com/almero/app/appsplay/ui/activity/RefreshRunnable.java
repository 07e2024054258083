/*
 * Posted work that rebuilds the activity's tabs and then reloads the current tab, in that order,
 * on whichever thread runs it.
 */
package com.almero.app.appsplay.ui.activity;

/**
 * Runs initTabs on the activity before its reloadCurrentTab().
 */
final class RefreshRunnable implements Runnable {

	final SearchInputActivity activity;
	
	RefreshRunnable(SearchInputActivity searchinputactivity)
    {
        activity = searchinputactivity;
    }

    @Override
    public final void run()
    {
        SearchInputActivity.initTabs(activity);
        activity.reloadCurrentTab();
    }
}
