/*
 * Dialog button handler that opens the detail screen for a content id captured at construction,
 * then dismisses the dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class DetailDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    final String contentId;

    DetailDialogClickListener(MainActivity a_Inst, String a_sContentId) {
        this.activity = a_Inst;
        this.contentId = a_sContentId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getApplicationContext(), DetailViewActivity.class);
        // The id travels under the CONTENT_ID extra key, the same key EventItemClickListener uses
        // when opening detail views.
        intent.putExtra("CONTENT_ID", contentId);
        // Launched through the stack manager at depth 10 with the application context.
        ActivityStackManager.getInstance().startActivityAtDepth(activity.getApplicationContext(), intent, 10);
        dialog.dismiss();
    }

}
