package com.almero.app.appsplay.ui.activity;

import android.app.ProgressDialog;

import com.almero.app.appsplay.R;

/**
 * Shows a loading dialog that the user cannot cancel and stores it in activity.optionRequestProgress,
 * replacing any reference already held there.
 */
final class LoadingDialogTask implements Runnable {

	final BaseActivity activity;

	LoadingDialogTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void run() {
		activity.optionRequestProgress = new ProgressDialog(activity.appContext);
		activity.optionRequestProgress.setMessage(activity.getResources().getString(R.string.common_loading_msg));
		activity.optionRequestProgress.setCancelable(false);
		activity.optionRequestProgress.show();
	}
}
