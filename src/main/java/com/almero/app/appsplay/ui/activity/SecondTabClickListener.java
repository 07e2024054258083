/*
 * Click handler that flips the ranking activity to its second ranking view by passing index 1 to
 * flipRankingView.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
	private final RankingMainActivity activity;
	
	SecondTabClickListener(RankingMainActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.flipRankingView(1);
	}
}
