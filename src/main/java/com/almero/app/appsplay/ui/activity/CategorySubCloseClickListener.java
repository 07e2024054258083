/*
 * Close button for CategorySubActivity that asks ActivityStackManager to finish every non-root
 * activity, not just this one.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class CategorySubCloseClickListener implements View.OnClickListener 
{
	final CategorySubActivity activity;
	
	CategorySubCloseClickListener(final CategorySubActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) 
	{
		ActivityStackManager.getInstance().finishNonRootActivities();
	}
}
