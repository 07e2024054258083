/*
 * Handles the button of a join-failure dialog by resetting member state and then reporting the
 * failure for the request that caused it. Stored member info is cleared and the activity's pending
 * requests are dropped. An UploadException with code APPSPLAY_JOIN_FAIL then goes to
 * onErrorWithRequest together with the held TransferRecord.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.network.net.TransferRecord;

final class JoinFailDialogListener
    implements android.content.DialogInterface.OnClickListener {
    final BaseActivityHandler host;
    final TransferRecord request;

    JoinFailDialogListener(BaseActivityHandler baseactivityhandler, TransferRecord transferrecord) {
        host = baseactivityhandler;
        request = transferrecord;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        MemberPrefs.getInstance().clearMemberInfo();
        host.activity.pendingRequests.clear();
        UploadException uploadexception = new UploadException("APPSPLAY_JOIN_FAIL");
        host.activity.onErrorWithRequest(uploadexception, request);
    }
}
