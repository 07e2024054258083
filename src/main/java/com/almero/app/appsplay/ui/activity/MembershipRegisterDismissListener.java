/*
 * Dialog button handler that only dismisses the dialog it belongs to and leaves
 * MembershipRegisterActivity untouched.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class MembershipRegisterDismissListener implements DialogInterface.OnClickListener {
	final MembershipRegisterActivity activity;
	MembershipRegisterDismissListener(MembershipRegisterActivity object) {
		activity = object;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
