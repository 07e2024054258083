/*
 * Item handler for the parents-carrier list. It stores the picked index in
 * activity.selectedParentsCarrierPos, shows the item at that index in the TextView, and dismisses
 * the dialog; for example, which 0 shows items[0].
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class MembershipRegisterSecondChoiceSelectListener implements DialogInterface.OnClickListener {
	final MembershipRegisterSecondChoiceClickListener clickListener;
	MembershipRegisterSecondChoiceSelectListener(MembershipRegisterSecondChoiceClickListener object) {
		clickListener = object;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		clickListener.activity.selectedParentsCarrierPos = which;
		clickListener.view.setText(clickListener.items[clickListener.activity.selectedParentsCarrierPos]);
		dialog.dismiss();
	}
}
