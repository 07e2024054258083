/*
 * Closes the confirmation activity it was built with by calling finish on it when the bound view
 * is clicked.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class ConfirmCloseClickListener implements View.OnClickListener {
    final OptionNotiConfirmActivity activity;

    ConfirmCloseClickListener(OptionNotiConfirmActivity optionnoticonfirmactivity)
    {
        this.activity = optionnoticonfirmactivity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
