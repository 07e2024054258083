/*
 * An empty click handler, used for the OK button of the required-terms notice popup in
 * ProvisionApproveClickListener.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    
    final ProvisionApproveClickListener parent;
    
    EmptyDialogClickListener( ProvisionApproveClickListener parent ) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
    }
    
}
