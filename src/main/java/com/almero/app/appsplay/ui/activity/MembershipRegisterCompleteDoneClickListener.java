/*
 * Done-button handler for MembershipRegisterCompleteAcvitity: it sets RESULT_OK, finishes the
 * activity, then calls ActivityStackManager's finishNonRootActivities. These are the same steps
 * MembershipRegisterCompleteHandler runs.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;
import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class MembershipRegisterCompleteDoneClickListener implements View.OnClickListener {
	final MembershipRegisterCompleteAcvitity activity;
	MembershipRegisterCompleteDoneClickListener(MembershipRegisterCompleteAcvitity object) {
		activity = object;
	}
	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		ActivityStackManager.getInstance().finishNonRootActivities();
	}
}
