/*
 * Click handler that calls MembershipRegisterActivity.requestSmsAuth with its activity and the
 * value 2; the StepOne handler passes 1.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class MembershipRegisterStepTwoClickListener implements View.OnClickListener {
	final MembershipRegisterActivity activity;
	MembershipRegisterStepTwoClickListener(MembershipRegisterActivity object) {
		activity = object;
	}
	@Override
	public final void onClick(View v) {
		MembershipRegisterActivity.requestSmsAuth(activity, 2);
	}
}
