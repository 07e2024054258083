/*
 * The preload request goes to the wizard activity this listener was built with, and it is issued
 * before the dialog is dismissed.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog OK handler: it calls requestPreloadList, then dismisses the dialog.
 */
final class SetupWizardOkListener implements DialogInterface.OnClickListener {
	final CategoryVegaAppSetupWizardActivity activity;

	SetupWizardOkListener(CategoryVegaAppSetupWizardActivity cvasa_) {
		activity = cvasa_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CategoryVegaAppSetupWizardActivity.requestPreloadList(activity);
		dialog.dismiss();
	}
}
