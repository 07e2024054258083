/*
 * Click handler that calls MembershipRegisterActivity.requestSmsAuth with its activity and the
 * value 1; the StepTwo handler passes 2.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class MembershipRegisterStepOneClickListener implements View.OnClickListener {
	final MembershipRegisterActivity activity;
	MembershipRegisterStepOneClickListener(MembershipRegisterActivity object) {
		activity = object;
	}
	@Override
	public final void onClick(View v) {
		MembershipRegisterActivity.requestSmsAuth(activity, 1);
	}
}
