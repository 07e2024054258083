/*
 * Click listener that closes the prize-winner activity it was created with.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class PrizeFinishClickListener implements View.OnClickListener {
	final PrizewinnerActivity activity;
	
	PrizeFinishClickListener(final PrizewinnerActivity activity2) {
		super();
		this.activity = activity2;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
