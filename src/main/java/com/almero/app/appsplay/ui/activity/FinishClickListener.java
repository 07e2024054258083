/*
 * Click listener that closes the message activity it was created with.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	
	final PresentMessageActivity activity;
	
	FinishClickListener(final PresentMessageActivity activity2) {
		super();
		this.activity = activity2;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
