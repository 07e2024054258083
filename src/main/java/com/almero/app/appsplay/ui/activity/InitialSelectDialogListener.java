/*
 * Records the flag chosen in the dialog and shows its title in the view held by the opening click
 * listener.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class InitialSelectDialogListener implements DialogInterface.OnClickListener {
	
	final InitialSelectClickListener parent;
	
	InitialSelectDialogListener(final InitialSelectClickListener parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the position in the items array built from flagTitles, so it can index
		// flagTitles directly.
		this.parent.activity.selectedFlagIndex = which;
		this.parent.targetView.setText((CharSequence) this.parent.activity.flagTitles.get(this.parent.activity.selectedFlagIndex));
		dialog.dismiss();
	}
}
