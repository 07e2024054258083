/*
 * Dialog button that passes the activity's preloadList to startPreloadDownloads and then dismisses
 * the dialog; the list is read at click time, not when the listener is built.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class VegaAppDialogOkListener implements DialogInterface.OnClickListener {

    final CategoryVegaAppResultActivity activity;

    VegaAppDialogOkListener(CategoryVegaAppResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CategoryVegaAppResultActivity.startPreloadDownloads(activity, activity.preloadList);
        dialog.dismiss();
    }
}
