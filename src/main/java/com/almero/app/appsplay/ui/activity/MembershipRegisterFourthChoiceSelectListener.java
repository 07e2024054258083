/*
 * Item handler for the period list. It stores the picked index in activity.periodPos, shows the
 * item at that index in the TextView, and dismisses the dialog; for example, which 1 shows
 * items[1].
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class MembershipRegisterFourthChoiceSelectListener implements DialogInterface.OnClickListener {
	final MembershipRegisterFourthChoiceClickListener clickListener;
	MembershipRegisterFourthChoiceSelectListener(MembershipRegisterFourthChoiceClickListener object) {
		clickListener = object;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		clickListener.activity.periodPos = which;
		clickListener.view.setText(clickListener.items[clickListener.activity.periodPos]);
		dialog.dismiss();
	}
}
