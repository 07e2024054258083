/*
 * When clicked, opens GroupItemDownActivity for the item shown in a DetailCommonView. It passes
 * the item's id, name, seller name, rating and thumbnail URL as extras and starts the screen at
 * depth 11 through ActivityStackManager.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.activity.GroupItemDownActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class GroupItemsClickListener implements View.OnClickListener {

	final DetailCommonView detailView;

	GroupItemsClickListener(DetailCommonView view) {
		detailView = view;
	}

	@Override
	public final void onClick(View view) {
		Intent newIntent = new Intent(detailView.activity, GroupItemDownActivity.class);
		// The values are read from detailItem at click time, so they match the item the view holds
		// at that moment.
		newIntent.putExtra("CONTENT_ID", detailView.detailItem.getContentId());
		newIntent.putExtra("CONTENT_NAME", detailView.detailItem.getContentName());
		newIntent.putExtra("CONTENT_SELLER_NAME", detailView.detailItem.getSellerName());
		newIntent.putExtra("CONTENT_USER_RATING", detailView.detailItem.getRating());
		newIntent.putExtra("CONTENT_THUMBNAIL_URL", detailView.detailItem.getThumbnailUrl());
		ActivityStackManager.getInstance().startActivityAtDepth(detailView.activity, newIntent, 11);
	}
}
