/*
 * Positive-button listener for the mobile-network download prompt: runs MyPlayRowView.handleAction
 * on the stored item, then dismisses the dialog, so the action starts before the dialog closes.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class MyPlayRowDownloadConfirmListener implements DialogInterface.OnClickListener {
    private final MyPlayRowView owner;
    private final ContentItem2 item;

    MyPlayRowDownloadConfirmListener(MyPlayRowView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	owner.handleAction(item);
    	dialog.dismiss();
    }
}
