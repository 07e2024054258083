/*
 * Opens SocialReviewWriteActivity for the post shown in SocialReviewListActivity. The post id
 * travels under the CONTENT_FACEBOOK_POST_ID extra that ReviewSubmitClickListener reads back, and
 * the activity is started through ActivityStackManager at depth 12.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class ReviewWriteClickListener
    implements android.view.View.OnClickListener {
    final SocialReviewListActivity activity;

    ReviewWriteClickListener(SocialReviewListActivity socialreviewlist) {
        activity = socialreviewlist;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, SocialReviewWriteActivity.class);
        intent.putExtra("CONTENT_FACEBOOK_POST_ID", activity.facebookPostId);
        ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 12);
    }
}
