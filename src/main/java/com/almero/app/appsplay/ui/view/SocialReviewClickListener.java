/*
 * Opens SocialReviewListActivity for the detail item, passing its content id and its Facebook post
 * id as extras. The start goes through ActivityStackManager with 11 as the depth argument.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.activity.SocialReviewListActivity;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class SocialReviewClickListener implements View.OnClickListener {

	final DetailCommonView detailView;

	SocialReviewClickListener(DetailCommonView view) {
		detailView = view;
	}

	@Override
	public final void onClick(View view) {
		Intent newIntent = new Intent(detailView.activity, SocialReviewListActivity.class);
		newIntent.putExtra("CONTENT_ID", detailView.detailItem.getContentId());
		newIntent.putExtra("CONTENT_FACEBOOK_POST_ID", detailView.detailItem.getFacebookPostId());
		ActivityStackManager.getInstance().startActivityAtDepth(detailView.activity, newIntent, 11);
	}
}
