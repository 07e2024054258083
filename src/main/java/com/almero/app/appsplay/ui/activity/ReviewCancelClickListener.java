/*
 * Finishes the review-writing activity when the attached view is tapped, without sending anything
 * typed.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class ReviewCancelClickListener implements View.OnClickListener {
    final UserReviewWriteActivity activity;

    ReviewCancelClickListener(UserReviewWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
