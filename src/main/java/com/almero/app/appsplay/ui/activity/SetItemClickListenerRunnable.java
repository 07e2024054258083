/*
 * Runnable that attaches the activity's item click listener to its ranking list when run, so the
 * assignment can be posted for later.
 */
package com.almero.app.appsplay.ui.activity;

final class SetItemClickListenerRunnable implements Runnable {
	private final RankingMainActivity activity;
	
	SetItemClickListenerRunnable(RankingMainActivity act) {
		activity = act;
	}

	@Override
	public final void run() {
		activity.rankingList.setOnItemClickListener(activity.itemClickListener);
	}
}
