/*
 * Positive-button handler of the cancel confirmation: through the owning click listener it sets
 * RESULT_CANCELED on MembershipRegisterActivity and finishes it.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class MembershipRegisterCancelConfirmListener implements DialogInterface.OnClickListener {
	final MembershipRegisterCancelClickListener listener;
	MembershipRegisterCancelConfirmListener(MembershipRegisterCancelClickListener object) {
		listener = object;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		listener.activity.setResult(Activity.RESULT_CANCELED);
		listener.activity.finish();
	}
}
