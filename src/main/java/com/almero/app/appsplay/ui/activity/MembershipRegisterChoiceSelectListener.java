/*
 * Item handler for the relation list. It stores the picked index in activity.relationPos, shows
 * the item at that index in the TextView, and dismisses the dialog; for example, which 2 shows
 * items[2].
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class MembershipRegisterChoiceSelectListener implements DialogInterface.OnClickListener {
	final MembershipRegisterChoiceClickListener clickListener;
	MembershipRegisterChoiceSelectListener(MembershipRegisterChoiceClickListener object) {
		clickListener = object;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		clickListener.activity.relationPos = which;
		clickListener.view.setText(clickListener.items[clickListener.activity.relationPos]);
		dialog.dismiss();
	}
}
