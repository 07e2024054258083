/*
 * Dialog button listener that only dismisses the dialog it was clicked in; MyPlayRowView uses it
 * for the negative choice.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    private final MyPlayRowView owner;

    DialogDismissListener(MyPlayRowView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    }
}
