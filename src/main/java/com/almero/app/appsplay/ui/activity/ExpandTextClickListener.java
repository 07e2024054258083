/*
 * Toggles an ellipsizing text view between a 100-line and a 7-line limit, using the view's tag to
 * remember the current limit.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ui.comp.ExEllipsizingTextView;

final class ExpandTextClickListener implements View.OnClickListener {
    final DeveloperPageActivity activity;
    final ExEllipsizingTextView textView;

    ExpandTextClickListener(final DeveloperPageActivity activity, final ExEllipsizingTextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(final View v) {
        int maxlines = 0;
        try {
            // A null or non-Integer tag makes this throw, leaving maxlines at 0, so the first
            // click expands to 100 lines; a tag of 100 collapses to 7.
            maxlines = (Integer)this.textView.getTag();
        }
        catch (final Exception e) {
        }
        if(maxlines < 100) {
            this.textView.setMaxLines(100);
            this.textView.setTag(100);
        }
        else {
            this.textView.setMaxLines(7);
            this.textView.setTag(7);
        }
    }
}
