/*
 * Checks the typed review when the submit view is tapped. Text that passes hasText is sent with
 * its outer whitespace trimmed; otherwise the field is cleared and a confirm dialog is shown.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class UserReviewSubmitClickListener implements View.OnClickListener {
    final UserReviewWriteActivity activity;

    UserReviewSubmitClickListener(UserReviewWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        EditText reviewEdit = (EditText) this.activity.findViewById(R.id.review_edit);
        String content = reviewEdit.getText().toString();

        if (UserReviewWriteActivity.hasText(content)) {
            this.activity.sendReview(content.trim());
        } else {
            reviewEdit.setText("");

            // The dialog is registered in the activity's dialogList. Its OK button has a null
            // listener, so tapping it runs no handler from this class.
            ConfirmDialog dialog = new ConfirmDialog(this.activity, this.activity.dialogList);
            dialog.setTitle(R.string.userreviewwriteactivity_check_title);
            dialog.setMessage(R.string.userreviewwriteactivity_check_message);
            dialog.setPositiveButton(R.string.common_button_ok, null);

            dialog.showDialog();
        }
    }
}
