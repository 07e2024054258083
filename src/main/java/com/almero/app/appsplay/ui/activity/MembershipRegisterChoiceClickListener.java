/*
 * Click handler that opens a single-choice ConfirmDialog over items. The selection is handled by
 * MembershipRegisterChoiceSelectListener, which writes it back to activity.relationPos and to the
 * TextView view.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class MembershipRegisterChoiceClickListener implements View.OnClickListener {
	final MembershipRegisterActivity activity;
	final String[] items;
	final TextView view;
	MembershipRegisterChoiceClickListener(MembershipRegisterActivity object, String[] objects, TextView view1) {
		activity = object;
		items = objects;
		view = view1;
	}
	@Override
	public final void onClick(View v) {
		final ConfirmDialog dialog = new ConfirmDialog(activity, activity.dialogList);
		// relationPos is read on each click, so the list reopens with the last choice marked.
		dialog.setSingleChoiceItems(items, activity.relationPos, new MembershipRegisterChoiceSelectListener(this));
		dialog.setCanceledOnTouchOutside(true);
		dialog.showDialog();
	}
}
