/*
 * Opens PresentContactActivity with extras that DetailCommonView.buildDetailBundle builds from the
 * detail item. The start goes through ActivityStackManager with 13 as the depth argument and the
 * detail view's activity as the origin.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.activity.PresentContactActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class PresentContactClickListener implements View.OnClickListener {

	final DetailCommonView detailView;

	PresentContactClickListener(DetailCommonView view) {
		detailView = view;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(detailView.activity, PresentContactActivity.class);
		intent.putExtras(DetailCommonView.buildDetailBundle(detailView.detailItem));
		ActivityStackManager.getInstance().startActivityAtDepth(detailView.activity, intent, 13);
	}
}
