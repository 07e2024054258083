/*
 * Click handler that passes its activity to the static
 * MembershipRegisterActivity.submitRegistration; the clicked view is not used.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class MembershipRegisterRetryClickListener implements View.OnClickListener {
	final MembershipRegisterActivity activity;
	MembershipRegisterRetryClickListener(MembershipRegisterActivity object) {
		activity = object;
	}
	@Override
	public final void onClick(View v) {
		MembershipRegisterActivity.submitRegistration(activity);
	}
}
