/*
 * Opens a single-choice dialog listing the activity's flag titles. The current selectedFlagIndex
 * is preselected, and the choice is handed to InitialSelectDialogListener, which updates the index
 * and the target text view.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class InitialSelectClickListener implements View.OnClickListener {
	
	final QuestionToDeveloperActivity activity;
	final TextView targetView;
	
	InitialSelectClickListener(final QuestionToDeveloperActivity activity2, final TextView flagView) {
		super();
		this.activity = activity2;
		this.targetView = flagView;
	}
	
	@Override
	public final void onClick(View v) {
		ConfirmDialog dialog = new ConfirmDialog(this.activity, this.activity.dialogList);
		// Copies flagTitles into an array because setSingleChoiceItems takes a String array, and
		// the order is kept, so the dialog's which index matches the list index.
		String[] items = new String[this.activity.flagTitles.size()];
		for (int i = 0; i < this.activity.flagTitles.size(); i++) {
			items[i] = (String) this.activity.flagTitles.get(i);
		}
		dialog.setCanceledOnTouchOutside(true);
		// The listener is given this object, which lets it reach both the activity and targetView.
		dialog.setSingleChoiceItems(items, this.activity.selectedFlagIndex, new InitialSelectDialogListener(this));
		dialog.showDialog();
	}
}
