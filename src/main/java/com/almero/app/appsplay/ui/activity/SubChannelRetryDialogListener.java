package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

/**
 * Retry button. It starts the channel app download with the stored strings and skips the
 * mobile-network check that the confirm listener makes.
 */
final class SubChannelRetryDialogListener implements DialogInterface.OnClickListener {

    final CategorySubChannelActivity activity;
    final String first;
    final String second;

    SubChannelRetryDialogListener(CategorySubChannelActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startChannelAppDownload(first, second);
        dialog.dismiss();
    }
}
