package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.util.AppSettings;

final class MainC2dmDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainC2dmDialogListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// If the com.almero.app.c2dm package is missing, it is downloaded. Otherwise real-time
		// notification is enabled and the activity is notified.
		if (!NetworkHelper.isPackageInstalled("com.almero.app.c2dm")) {
			this.activity.startClientDownload("com.almero.app.c2dm");
		} else {
			AppSettings.getInstance().setRealtimeNotiSetting(true);
			this.activity.regPush(true);
		}
	}
}
