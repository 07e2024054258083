/*
 * On every edit, shows the current character count in the review editor's header, formatted
 * through a string resource. The before and after callbacks only call Logger.traceCall.
 */
package com.almero.app.appsplay.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;

final class ReviewTextWatcher implements TextWatcher {
    final UserReviewWriteActivity activity;

    ReviewTextWatcher(UserReviewWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        String message = "s : " + s;
        Logger.traceCall();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // s holds the whole current text, so the count is the full length. For example, typing a
        // fifth character shows 5.
        this.activity.headerView.setPresentTextLimit(String.format(this.activity.getString(R.string.userreviewwriteactivity_maxcount), new Object[] {
            Integer.valueOf(s.length())
        }));
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String message = "s : " + s;
        Logger.traceCall();
    }
}
