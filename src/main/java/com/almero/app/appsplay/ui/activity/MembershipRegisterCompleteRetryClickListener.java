/*
 * Retry click handler for MembershipRegisterCompleteAcvitity: it sets RESULT_OK, finishes the
 * activity, then calls the static doPromotionLink with the activity and its pageUrl.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;
import android.view.View;

final class MembershipRegisterCompleteRetryClickListener implements View.OnClickListener {
	final MembershipRegisterCompleteAcvitity activity;
	MembershipRegisterCompleteRetryClickListener(MembershipRegisterCompleteAcvitity object) {
		activity = object;
	}
	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		// This runs after finish, so the activity passed in is already finishing.
		MembershipRegisterCompleteAcvitity.doPromotionLink(activity, activity.pageUrl);
	}
}
