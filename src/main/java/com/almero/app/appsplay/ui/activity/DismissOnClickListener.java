/*
 * Dialog button handler that dismisses the dialog it was clicked in, leaving the activity open.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {

    final OptionUpdateAppsPlayActivity activity;
    
    DismissOnClickListener(OptionUpdateAppsPlayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
    
}

/* end of DismissOnClickListener.java */
