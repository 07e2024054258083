/*
 * Answers a dialog button press by opening the billing screen for one content item, or only
 * closing the dialog when no item was given. The item is sent to the new activity as a serialized
 * extra, and the launch goes through the shared activity stack manager.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class BillingDialogClickListener implements DialogInterface.OnClickListener {
    final BaseActivityHandler holder;
    final ContentItem billingItem;

    BillingDialogClickListener(BaseActivityHandler activityHandler, ContentItem item) {
        this.holder = activityHandler;
        this.billingItem = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (this.billingItem != null) {
            Intent intent = new Intent(this.holder.activity.appContext, BillingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("MAIN_CONTENT_DATA", this.billingItem);
            intent.putExtras(bundle);
            ActivityStackManager.getInstance().startActivityAtDepth(this.holder.activity.appContext,
                    intent, 13);
        }

        // This runs whether or not an item was present, so the dialog closes in both cases.
        dialog.dismiss();
    }
}
