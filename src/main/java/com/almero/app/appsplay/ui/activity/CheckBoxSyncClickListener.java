/*
 * Copies the checked state of the master checkbox allBox onto both dependent checkboxes on every
 * click, so checking the master checks both and unchecking it clears both.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * Sets both dependent checkboxes to the state of the main checkbox
 *
 */
final class CheckBoxSyncClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	final CheckBox allBox;
	final CheckBox subBoxA;
	final CheckBox subBoxB;
	
	CheckBoxSyncClickListener(BaseActivity activity, CheckBox allBox, CheckBox subBoxA, CheckBox subBoxB)
	{
		this.activity = activity;
		this.allBox = allBox;
		this.subBoxA = subBoxA;
		this.subBoxB = subBoxB;
	}
	
	@Override
    public final void onClick(View v)
	{
		// Reads allBox rather than the clicked view v, so the result is the same whichever view
		// this listener is attached to.
		if (allBox.isChecked()) {
			subBoxA.setChecked(true);
			subBoxB.setChecked(true);
		} else {
			subBoxA.setChecked(false);
			subBoxB.setChecked(false);
		}
	}
}
