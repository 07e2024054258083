/*
 * Whatever view is clicked, finishes every activity except the root one through
 * ActivityStackManager's singleton.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class RefreshClickListener implements View.OnClickListener {

	final CategoryResultActivity activity;
	
	RefreshClickListener(CategoryResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityStackManager.getInstance().finishNonRootActivities();
	}
}
