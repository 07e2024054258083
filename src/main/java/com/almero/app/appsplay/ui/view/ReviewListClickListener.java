/*
 * When clicked, opens UserReviewListActivity for the item shown in a DetailCommonView and starts
 * it at depth 11 through ActivityStackManager. Besides the id, name, seller, rating, kind type and
 * thumbnail URL, it also passes the owner flag and the category id, which the write screen does
 * not get.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.activity.UserReviewListActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class ReviewListClickListener implements View.OnClickListener {

	final DetailCommonView detailView;

	ReviewListClickListener(DetailCommonView view) {
		detailView = view;
	}

	@Override
	public final void onClick(View view) {
		Intent newIntent = new Intent(detailView.activity, UserReviewListActivity.class);
		newIntent.putExtra("CONTENT_ID", detailView.detailItem.getContentId());
		newIntent.putExtra("CONTENT_NAME", detailView.detailItem.getContentName());
		newIntent.putExtra("CONTENT_SELLER_NAME", detailView.detailItem.getSellerName());
		newIntent.putExtra("CONTENT_USER_RATING", detailView.detailItem.getRating());
		newIntent.putExtra("CONTENT_OWNER_FLAG", detailView.detailItem.isOwnerFlag());
		newIntent.putExtra("CONTENT_KIND_TYPE", detailView.detailItem.getKindType());
		newIntent.putExtra("CATEGORY_NID", detailView.detailItem.getCategoryId());
		newIntent.putExtra("CONTENT_THUMBNAIL_URL", detailView.detailItem.getThumbnailUrl());
		// This is the same depth GroupItemsClickListener uses. The write screen is started one
		// deeper, at 12.
		ActivityStackManager.getInstance().startActivityAtDepth(detailView.activity, newIntent, 11);
	}
}
