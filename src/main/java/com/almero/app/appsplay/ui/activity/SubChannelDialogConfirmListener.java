package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import com.almero.app.appsplay.util.AppsPlayUtil;

/**
 * Confirm button. On a mobile connection it asks again through the mobile-network dialog with the
 * same two strings; otherwise it starts the channel app download directly.
 */
final class SubChannelDialogConfirmListener implements DialogInterface.OnClickListener {

    final CategorySubChannelActivity activity;
    final String first;
    final String second;

    SubChannelDialogConfirmListener(CategorySubChannelActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (AppsPlayUtil.isMobileConnected()) {
            activity.showMobileNetworkDialog(first, second);
        } else {
            activity.startChannelAppDownload(first, second);
        }
        // Runs in both branches, after the follow-up has started.
        dialog.dismiss();
    }
}
