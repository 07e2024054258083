/*
 * Next-page request from the list. It marks an inline load, advances pageNo by one and calls
 * requestSearch; CategorySubHandler clears the flag when a result is handled.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class CategorySubLoadMoreListener implements ListCallback 
{
	final CategorySubActivity activity;
	
	CategorySubLoadMoreListener(final CategorySubActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onRequest()
	{
		activity.loadingInline = true;
		activity.pageNo++;
		CategorySubActivity.requestSearch(activity);
	}
}
