/*
 * Cancel handler for the real-name dialog: it dismisses the dialog through the activity's static
 * helper, sets result code 0 (Activity.RESULT_CANCELED) and finishes the activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class RealnameCancelClickListener implements DialogInterface.OnClickListener {

    final MembershipRealnameActivity activity;

    RealnameCancelClickListener(MembershipRealnameActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MembershipRealnameActivity.dismissDialog(activity.realnameDialog);
        activity.setResult(0);
        activity.finish();
    }

}
