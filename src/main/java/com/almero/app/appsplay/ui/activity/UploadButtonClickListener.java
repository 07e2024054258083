/*
 * Click handler that only asks the upload activity to show its cancel dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class UploadButtonClickListener implements android.view.View.OnClickListener {
	final DesignhomeUploadActivity activity;

	UploadButtonClickListener(DesignhomeUploadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showCancelDialog();
	}
}
