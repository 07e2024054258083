package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * Turns the child box off whenever the master is off. When the master is on, the child is left as
 * it is.
 */
final class ChildCheckBoxClickListener2 implements View.OnClickListener {

	final BaseActivity activity;
	
	final CheckBox masterBox;
	final CheckBox childBox;
	
	ChildCheckBoxClickListener2(BaseActivity activity, CheckBox masterBox, CheckBox childBox) {
		this.activity = activity;
		this.masterBox = masterBox;
		this.childBox = childBox;
	}
	
	@Override
	final public void onClick(View v) {
		if (!masterBox.isChecked()) {
			childBox.setChecked(false);
		}
	}
}
