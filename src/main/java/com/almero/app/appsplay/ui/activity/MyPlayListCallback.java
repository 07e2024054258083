package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class MyPlayListCallback
	implements ListCallback
{
	final MyPlayActivity activity;

	MyPlayListCallback(MyPlayActivity myplayactivity)
	{
		activity = myplayactivity;
	}

	/**
	 * Increments the current tab's page number, then hands that tab index to the activity. Tabs
	 * other than 0 and 1 are ignored.
	 */
	@Override
	public final void onRequest()
	{
		if(activity.currentTab == 0)
		{
			activity.pageNumbers[0] = activity.pageNumbers[0] + 1;
			MyPlayActivity.access$700(activity, 0);
		} else
		if(activity.currentTab == 1)
		{
			activity.pageNumbers[1] = activity.pageNumbers[1] + 1;
			MyPlayActivity.access$700(activity, 1);
		}
	}
}
