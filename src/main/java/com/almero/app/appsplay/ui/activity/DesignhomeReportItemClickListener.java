/*
 * Toggles the report's free-text field as options are tapped. Choosing the position equal to
 * feedbackOptionCount makes the field clickable and focusable, focuses it and shows the keyboard.
 * Any other option removes focusability, clears focus and hides the keyboard.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class DesignhomeReportItemClickListener implements
		AdapterView.OnItemClickListener {
	final DesignhomeReportActivity activity;

	DesignhomeReportItemClickListener(DesignhomeReportActivity drad_) {
		activity = drad_;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This relies on reportInput having been set by the adapter's getView before any tap.
		if (position == DesignhomeReportActivity.feedbackOptionCount) {
			activity.reportInput.setClickable(true);
			activity.reportInput.setFocusable(true);
			activity.reportInput.setFocusableInTouchMode(true);
			activity.reportInput.requestFocus();
			activity.reportInput.requestFocusFromTouch();

			activity.showKeyboard();
		} else {
			activity.reportInput.setClickable(false);
			activity.reportInput.setFocusable(false);
			activity.reportInput.setFocusableInTouchMode(false);
			activity.reportInput.clearFocus();

			activity.hideKeyboard();
		}
	}
}
