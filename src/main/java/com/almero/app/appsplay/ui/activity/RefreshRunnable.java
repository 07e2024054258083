package com.almero.app.appsplay.ui.activity;

/**
 * Runs access$3000 on the activity before its refresh().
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
        SearchInputActivity.access$3000(activity);
        activity.refresh();
    }
}
