/*
 * Dialog button handler that calls addGoogleAccount on MembershipSkyTnCAcvitity for any button
 * pressed; it does not dismiss the dialog itself.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class MembershipSkyTnCConfirmListener implements DialogInterface.OnClickListener {
	final MembershipSkyTnCAcvitity activity;
	MembershipSkyTnCConfirmListener(MembershipSkyTnCAcvitity object) {
		activity = object;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.addGoogleAccount();
	}
}
