/*
 * Click handler that copies box's checked state onto firstBox and secondBox. Both end checked when
 * box is checked and unchecked otherwise, whatever their earlier state.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

final class MembershipSkyTnCSelectAllListener implements View.OnClickListener {
	final MembershipSkyTnCAcvitity activity;
	final CheckBox box;
	final CheckBox firstBox;
	final CheckBox secondBox;
	MembershipSkyTnCSelectAllListener(MembershipSkyTnCAcvitity object, CheckBox obox, CheckBox box1, CheckBox box2) {
		activity = object;
		box = obox;
		firstBox = box1;
		secondBox = box2;
	}
	@Override
	public final void onClick(View v) {
		if (box.isChecked()) {
			firstBox.setChecked(true);
			secondBox.setChecked(true);
		} else {
			firstBox.setChecked(false);
			secondBox.setChecked(false);
		}
	}
}
