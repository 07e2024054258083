/*
 * Plain holder of a user id, name and picture URL tied to a SocialReviewWriteActivity; the three
 * fields stay null until assigned.
 */
package com.almero.app.appsplay.ui.activity;

final class ReviewDataHolder {
    String userId;
    String userName;
    String pictureUrl;
    final SocialReviewWriteActivity activity;

    private ReviewDataHolder(SocialReviewWriteActivity socialreviewwrite) {
        activity = socialreviewwrite;
    }

    ReviewDataHolder(SocialReviewWriteActivity socialreviewwrite, byte byte0) {
        this(socialreviewwrite);
    }
}
