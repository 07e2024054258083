/*
 * Positive button of the mobile-data confirm dialog: it runs the owner's state action for the item
 * first, then dismisses, so billing or download starts only on Yes.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final ListItemView owner;
	final ContentItem2 content;

    DownloadConfirmListener(ListItemView owner, ContentItem2 content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	owner.onStateAction(content);
    	dialog.dismiss();
    }
}
