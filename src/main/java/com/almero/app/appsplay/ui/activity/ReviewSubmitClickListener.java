/*
 * Submit handler for SocialReviewWriteActivity that reads the review field. If hasText accepts the
 * text, it is posted, trimmed, as a comment on the Facebook post id carried in the activity's
 * intent. Otherwise the field is cleared and a check dialog appears whose OK button only closes
 * it.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class ReviewSubmitClickListener
    implements android.view.View.OnClickListener {
    final SocialReviewWriteActivity activity;

    ReviewSubmitClickListener(SocialReviewWriteActivity socialreviewwrite) {
        activity = socialreviewwrite;
    }

    @Override
    public final void onClick(View view) {
        EditText edittext = (EditText) activity.findViewById(R.id.review_edit);
        String s = edittext.getText().toString();
        if (SocialReviewWriteActivity.hasText(s)) {
            // The check runs on the untrimmed text, but the posted text is trimmed.
            SocialReviewWriteActivity.postComment(activity, activity.getIntent().getStringExtra("CONTENT_FACEBOOK_POST_ID"),
                    s.trim());
        } else {
            edittext.setText("");
            ConfirmDialog confirmdialog = new ConfirmDialog(activity, activity.dialogList);
            confirmdialog.setTitle(R.string.socialreviewwriteactivity_check_title);
            confirmdialog.setMessage(R.string.userreviewwriteactivity_check_message);
            confirmdialog.setPositiveButton(R.string.common_button_ok, null);
            confirmdialog.showDialog();
        }
    }
}
