/*
 * Updates the review view's count on each edit by formatting the userreviewwriteactivity_maxcount
 * string with the new text length; the before-change and after-change hooks do nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.almero.app.appsplay.R;

final class ReviewTextCountWatcher
    implements TextWatcher {
    final SocialReviewWriteActivity activity;

    ReviewTextCountWatcher(SocialReviewWriteActivity socialreviewwrite) {
        activity = socialreviewwrite;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // length counts UTF-16 chars, so a character outside the basic plane, such as an emoji,
        // adds two to the count.
        activity.reviewView.setPresentTextLimit(String.format(activity.getString(R.string.userreviewwriteactivity_maxcount), Integer.valueOf(charsequence.length())));
    }
}
