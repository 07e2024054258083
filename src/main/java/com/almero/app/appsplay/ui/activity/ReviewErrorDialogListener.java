/*
 * Button handler for the Facebook error dialog built by ReviewFacebookCallback; any button
 * finishes the review-writing activity through the callback's activity reference.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class ReviewErrorDialogListener
    implements android.content.DialogInterface.OnClickListener {
    final ReviewFacebookCallback owner;

    ReviewErrorDialogListener(ReviewFacebookCallback reviewfacebookcallback) {
        owner = reviewfacebookcallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
