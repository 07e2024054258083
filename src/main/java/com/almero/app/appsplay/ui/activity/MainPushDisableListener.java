/*
 * Turns real-time notification off in the shared app settings, then calls regPush with false on
 * the main activity; the setting is saved before the push call.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.util.AppSettings;

final class MainPushDisableListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainPushDisableListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		AppSettings.getInstance().setRealtimeNotiSetting(false);
		this.activity.regPush(false);
	}
}
