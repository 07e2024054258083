/*
 * Opens the review-writing screen from the review list and passes the content's ID, name, seller,
 * rating, kind and thumbnail as intent extras. Name, seller, rating and thumbnail are fixed when
 * the listener is built. The ID and kind are read from the list activity at each click.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class ReviewWriteLauncher implements View.OnClickListener {
    final UserReviewListActivity activity;
    final String contentName;
    final String sellerName;
    final float rating;
    final String thumbnailUrl;

    ReviewWriteLauncher(UserReviewListActivity activity, String contentName,
            String sellerName, float rating, String thumbnailUrl) {
        this.activity = activity;
        this.contentName = contentName;
        this.sellerName = sellerName;
        this.rating = rating;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, UserReviewWriteActivity.class);
        // The ID is copied from the intent that started the list activity, so both screens refer
        // to the same content.
        intent.putExtra("CONTENT_ID", this.activity.getIntent().getStringExtra("CONTENT_ID"));
        intent.putExtra("CONTENT_NAME", this.contentName);
        intent.putExtra("CONTENT_SELLER_NAME", this.sellerName);
        intent.putExtra("CONTENT_USER_RATING", this.rating);
        intent.putExtra("CONTENT_KIND_TYPE", this.activity.contentKind);
        intent.putExtra("CONTENT_THUMBNAIL_URL", this.thumbnailUrl);

        // The launch goes through the shared stack manager instead of a direct startActivity call.
        ActivityStackManager.getInstance().startActivityAtDepth(this.activity, intent, 12);
    }
}
