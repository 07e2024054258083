/*
 * Item handler for the age list. It stores the picked index in activity.selectedAgePos, shows the
 * item at that index in the TextView, and dismisses the dialog; for example, which 3 shows
 * items[3].
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class MembershipRegisterThirdChoiceSelectListener implements DialogInterface.OnClickListener {
	final MembershipRegisterThirdChoiceClickListener clickListener;
	MembershipRegisterThirdChoiceSelectListener(MembershipRegisterThirdChoiceClickListener object) {
		clickListener = object;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		clickListener.activity.selectedAgePos = which;
		clickListener.view.setText(clickListener.items[clickListener.activity.selectedAgePos]);
		dialog.dismiss();
	}
}
