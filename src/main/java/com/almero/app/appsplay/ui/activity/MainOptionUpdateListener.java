/*
 * Starts OptionUpdateAppsPlayActivity through the activity's application context and then finishes
 * the main activity, so the option update screen replaces it.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class MainOptionUpdateListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainOptionUpdateListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final Intent intent = new Intent(this.activity.appContext,
				OptionUpdateAppsPlayActivity.class);
		this.activity.appContext.startActivity(intent);
		this.activity.finish();
	}
}
