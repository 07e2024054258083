/*
 * Click handler that closes the counseling screen by finishing the activity it was built with.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class CounselingCloseListener implements View.OnClickListener {
	final CustomerCounselingActivity activity;

	CounselingCloseListener(CustomerCounselingActivity cca_) {
		activity = cca_;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
