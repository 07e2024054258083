/*
 * Dialog button handler that closes the dialog and then ends MembershipRegisterActivity with
 * RESULT_OK, followed by ActivityStackManager's finishNonRootActivities.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class MembershipRegisterDoneListener implements DialogInterface.OnClickListener {
	final MembershipRegisterActivity activity;
	MembershipRegisterDoneListener(MembershipRegisterActivity object) {
		activity = object;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before its activity is finished.
		dialog.dismiss();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		ActivityStackManager.getInstance().finishNonRootActivities();
	}
}
