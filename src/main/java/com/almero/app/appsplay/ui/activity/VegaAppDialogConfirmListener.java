package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog button that stops the preloading service and then dismisses the dialog.
 */
final class VegaAppDialogConfirmListener implements DialogInterface.OnClickListener {

    final CategoryVegaAppResultActivity activity;

    VegaAppDialogConfirmListener(CategoryVegaAppResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.stopPreloadingService();
        dialog.dismiss();
    }
}
