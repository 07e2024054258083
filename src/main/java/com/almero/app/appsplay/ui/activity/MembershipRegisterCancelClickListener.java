/*
 * Click handler that builds a ConfirmDialog registered in activity.dialogList, sets its title and
 * message from string resources, and shows it. Only the OK button acts:
 * MembershipRegisterCancelConfirmListener ends the activity. The cancel button gets a null
 * listener.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class MembershipRegisterCancelClickListener implements View.OnClickListener {
	final MembershipRegisterActivity activity;
	MembershipRegisterCancelClickListener(MembershipRegisterActivity object) {
		activity = object;
	}
	@Override
	public final void onClick(View v) {
		ConfirmDialog mConfirmDialog = new ConfirmDialog(activity, activity.dialogList);
    	mConfirmDialog.setTitle(activity.getResources().getString(R.string.membership_realname_cancel_dlg_title_txt));
    	mConfirmDialog.setMessage(activity.getResources().getString(R.string.membership_realname_cancel_dlg_msg_txt));
		// The confirm listener is given this click listener and reaches MembershipRegisterActivity
		// through its activity field.
		mConfirmDialog.setPositiveButton(activity.getResources().getString(R.string.common_button_ok), new MembershipRegisterCancelConfirmListener(this));
		mConfirmDialog.setNegativeButton(activity.getResources().getString(R.string.common_button_cancel), null);
		mConfirmDialog.showDialog();
	}
}
