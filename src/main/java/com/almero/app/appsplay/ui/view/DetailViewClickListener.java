/*
 * Handles a click by opening DetailViewActivity for one content item, passing that item's id as
 * the "CONTENT_ID" extra.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class DetailViewClickListener implements View.OnClickListener {

	final DetailCommonView detailView;
	final ContentItem contentItem;

	DetailViewClickListener(DetailCommonView view, ContentItem item) {
		detailView = view;
		contentItem = item;
	}

	@Override
	public final void onClick(View v) {
		// The start goes through ActivityStackManager with 10 as the depth argument, not through
		// startActivity directly. The detail view's activity is the origin.
		Intent newIntent = new Intent(detailView.activity, DetailViewActivity.class);
		newIntent.putExtra("CONTENT_ID", contentItem.getContentId());
		ActivityStackManager.getInstance().startActivityAtDepth(detailView.activity, newIntent, 10);
	}
}
