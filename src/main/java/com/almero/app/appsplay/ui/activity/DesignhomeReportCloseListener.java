/*
 * Click handler that closes the report screen by finishing the activity it was built with.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class DesignhomeReportCloseListener implements View.OnClickListener {
	final DesignhomeReportActivity activity;

	DesignhomeReportCloseListener(DesignhomeReportActivity drad_) {
		activity = drad_;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
