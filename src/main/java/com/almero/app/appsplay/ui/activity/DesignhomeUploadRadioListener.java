/*
 * Makes the activity's radioButtons list act as one group. When a button turns checked, it is set
 * checked again, its index is stored as categoryIndex, and every other button in the list is
 * unchecked.
 */
package com.almero.app.appsplay.ui.activity;

import android.widget.CompoundButton;
import android.widget.RadioButton;

final class DesignhomeUploadRadioListener implements CompoundButton.OnCheckedChangeListener {
	final DesignhomeUploadActivity activity;

	DesignhomeUploadRadioListener(DesignhomeUploadActivity cdla_) {
		activity = cdla_;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int size = activity.radioButtons.size();

		// Uncheck events are ignored, so the setChecked(false) calls made inside the loop do not
		// start the loop again.
		if (isChecked) {
			for (int i = 0; i < size; i++) {
				if (activity.radioButtons.get(i) == buttonView) {
					((RadioButton) activity.radioButtons.get(i)).setChecked(true);
					activity.categoryIndex = i;
				} else {
					((RadioButton) activity.radioButtons.get(i)).setChecked(false);
				}
			}
		}
	}
}
