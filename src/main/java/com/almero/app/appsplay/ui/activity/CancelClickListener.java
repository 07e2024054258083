/*
 * Cancel-button handler for the delete confirmation built in HistoryItemClickListener; clicking it
 * takes no action, so nothing is removed.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    
    final HistoryItemClickListener parentListener;
    
    CancelClickListener(HistoryItemClickListener onItemClickListener) {
        super();
        this.parentListener = onItemClickListener;
    }

    /**
     * The body is empty; the item and its row stay as they are.
     */
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
    }

}

/* end of CancelClickListener.java */
