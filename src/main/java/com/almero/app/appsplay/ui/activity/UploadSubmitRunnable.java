/*
 * Runs the delayed submit by hiding the keyboard first. For upload modes 0 and 2 it fetches the
 * inspection status when it is still -1, and otherwise shows the inspection dialog. Any other mode
 * requests a design update.
 */
package com.almero.app.appsplay.ui.activity;

final class UploadSubmitRunnable implements Runnable {
	final UploadSubmitClickListener owner;

	UploadSubmitRunnable(UploadSubmitClickListener listener) {
		super();
		owner = listener;
	}

	@Override
	public final void run() {
		owner.activity.hideKeyboard();
		if (owner.activity.uploadMode == 0 || owner.activity.uploadMode == 2) {
			if (owner.activity.inspectionStatus == -1) {
				owner.activity.requestInspectionStatus();
				return;
			}
			owner.activity.showInspectionDialog();
			return;
		}
		owner.activity.requestDesignUpdate();
	}
}
