/*
 * Dialog button handler whose onClick does nothing, so a click leaves MembershipRegisterActivity
 * and the dialog untouched.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class MembershipRegisterNoOpListener implements DialogInterface.OnClickListener {
	final MembershipRegisterActivity activity;
	MembershipRegisterNoOpListener(MembershipRegisterActivity object) {
		activity = object;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
