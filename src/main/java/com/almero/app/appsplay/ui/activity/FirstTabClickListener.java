/*
 * Click handler that flips the ranking activity to its first ranking view by passing index 0 to
 * flipRankingView.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
	private final RankingMainActivity activity;
	
	FirstTabClickListener(RankingMainActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.flipRankingView(0);
	}
}
