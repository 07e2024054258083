/*
 * Dialog click listener tied to one MembershipRealnameActivity; any button press, whatever its
 * which value, reruns that activity's real-name request.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class RealnameRetryClickListener implements DialogInterface.OnClickListener {

    final MembershipRealnameActivity activity;

    RealnameRetryClickListener(MembershipRealnameActivity a_Inst) {
        this.activity = a_Inst;
    }

    /**
     * Starts the retry of the real-name check before dismissing the dialog.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MembershipRealnameActivity.requestRealname(activity);
        // Closes the activity's realnameDialog field rather than the dialog argument passed to
        // onClick.
        MembershipRealnameActivity.dismissDialog(activity.realnameDialog);
    }

}
