/*
 * Makes a master checkbox drive four others: each click copies the master's current checked state
 * onto all four, checking them together or clearing them together.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

final class SelectAllCheckListener implements View.OnClickListener {
	
	final BaseActivity activity;

	final CheckBox masterCheckBox;
	final CheckBox firstCheckBox;
	final CheckBox secondCheckBox;
	final CheckBox thirdCheckBox;
	final CheckBox fourthCheckBox;

	SelectAllCheckListener(BaseActivity activity,  CheckBox masterCheckBox, CheckBox firstCheckBox,
			CheckBox secondCheckBox, CheckBox thirdCheckBox, CheckBox fourthCheckBox) {
		this.activity = activity;

		this.masterCheckBox = masterCheckBox;
		this.firstCheckBox = firstCheckBox;
		this.secondCheckBox = secondCheckBox;
		this.thirdCheckBox = thirdCheckBox;
		this.fourthCheckBox = fourthCheckBox;
	}

	@Override
	final public void onClick(View v) {
		// Reads the master at click time, so a click that just checked it checks all four and one
		// that unchecked it clears all four, whatever their prior states.
		if (masterCheckBox.isChecked()) {
			firstCheckBox.setChecked(true);
			secondCheckBox.setChecked(true);
			thirdCheckBox.setChecked(true);
			fourthCheckBox.setChecked(true);
		} else {
			firstCheckBox.setChecked(false);
			secondCheckBox.setChecked(false);
			thirdCheckBox.setChecked(false);
			fourthCheckBox.setChecked(false);
		}
	}
}
