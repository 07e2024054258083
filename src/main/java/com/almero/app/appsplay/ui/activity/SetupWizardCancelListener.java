/*
 * When the dialog is canceled, it clears the setup wizard activity's waitingForProvision flag and
 * changes nothing else.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class SetupWizardCancelListener implements DialogInterface.OnCancelListener {
	final CategoryVegaAppSetupWizardActivity activity;

	SetupWizardCancelListener(CategoryVegaAppSetupWizardActivity cvasa_) {
		activity = cvasa_;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		activity.waitingForProvision = false;
	}
}
