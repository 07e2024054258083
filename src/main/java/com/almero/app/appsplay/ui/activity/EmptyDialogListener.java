/*
 * A dialog button listener that takes no action of its own; the notice shown by
 * AgreeSubmitClickListener uses it for its OK button.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
    /** The outer. */
    final AgreeSubmitClickListener outer;

    EmptyDialogListener(AgreeSubmitClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }

}
