/*
 * Starts OptionUpdateAppsPlayActivity from the activity's application context, then sends message
 * 1 to the tab handler. The main activity stays open, whereas MainOptionUpdateListener finishes
 * it.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class MainOptionUpdateDismissListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainOptionUpdateDismissListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final Intent intent = new Intent(this.activity.appContext,
				OptionUpdateAppsPlayActivity.class);
		this.activity.appContext.startActivity(intent);
		this.activity.tabHandler.sendEmptyMessage(1);
	}
}
