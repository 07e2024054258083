package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog button that requests the preload list and then dismisses the dialog.
 */
final class VegaAppDialogConfirmListener implements DialogInterface.OnClickListener {

    final CategoryVegaAppResultActivity activity;

    VegaAppDialogConfirmListener(CategoryVegaAppResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CategoryVegaAppResultActivity.requestPreloadList(activity);
        dialog.dismiss();
    }
}
