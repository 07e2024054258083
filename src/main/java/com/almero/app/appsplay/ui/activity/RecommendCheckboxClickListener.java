/*
 * Click handler that toggles the activity's pendingTransition flag and shows the selected or plain
 * check image to match; the special-event close handler later saves this flag as the event's
 * checked setting.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.R;

final class RecommendCheckboxClickListener implements View.OnClickListener {
	private final RecommendActivity activity;
	
	RecommendCheckboxClickListener(RecommendActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.pendingTransition = !activity.pendingTransition;
		
		if (activity.pendingTransition)
			activity.checkImage
					.setBackgroundResource(R.drawable.main_checkbt_selected);
		else
			activity.checkImage
					.setBackgroundResource(R.drawable.main_checkbt);
	}
}
