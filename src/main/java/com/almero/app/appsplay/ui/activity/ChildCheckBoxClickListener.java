/*
 * Enforces a one-way dependency: when the watched checkbox ends up unchecked, the dependent
 * checkbox is unchecked too, and checking it leaves the dependent box as it is.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * Unchecks the dependent checkbox when the checkbox is unchecked
 *
 */
final class ChildCheckBoxClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	final CheckBox checkBox;
	final CheckBox dependentBox;
	
	ChildCheckBoxClickListener(BaseActivity activity, CheckBox checkBox, CheckBox dependentBox)
	{
		this.activity = activity;
		this.checkBox = checkBox;
		this.dependentBox = dependentBox;
	}
	
	@Override
    public final void onClick(View v)
	{
		if (!checkBox.isChecked()) {
			dependentBox.setChecked(false);
		}
	}
}
