/*
 * Handler that acts only when MembershipRegisterActivity's completeDialog is set. It dismisses
 * that dialog, sets RESULT_OK, finishes the activity and calls ActivityStackManager's
 * finishNonRootActivities. If completeDialog is null, the message is dropped.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class MembershipRegisterResultHandler extends Handler {
	final MembershipRegisterActivity activity;
	MembershipRegisterResultHandler(MembershipRegisterActivity object) {
		activity = object;
	}
	
	@Override
	public final void handleMessage(final Message a_oMsg) {
		if (activity.completeDialog != null) {
			activity.completeDialog.dismiss();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			ActivityStackManager.getInstance().finishNonRootActivities();
		}
		
	}
}
