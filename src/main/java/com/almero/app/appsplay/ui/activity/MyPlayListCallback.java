/*
 * Paging callback. A request bumps the page counter of the activity's current tab and requests
 * that tab again. Tabs other than 0 and 1 are ignored.
 */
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

	@Override
	public final void onRequest()
	{
		if(activity.currentTab == 0)
		{
			activity.currentPages[0] = activity.currentPages[0] + 1;
			MyPlayActivity.requestTab(activity, 0);
		} else
		if(activity.currentTab == 1)
		{
			activity.currentPages[1] = activity.currentPages[1] + 1;
			MyPlayActivity.requestTab(activity, 1);
		}
	}
}
