/*
 * Click handler that closes SocialReviewWriteActivity by calling finish on it.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class ReviewCloseClickListener
    implements android.view.View.OnClickListener {
    final SocialReviewWriteActivity activity;

    ReviewCloseClickListener(SocialReviewWriteActivity socialreviewwrite) {
        activity = socialreviewwrite;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
