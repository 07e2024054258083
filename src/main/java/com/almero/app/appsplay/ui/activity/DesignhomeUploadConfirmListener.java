/*
 * Confirm handler for the upload dialog. When dialogShown is set, it turns realtime notifications
 * on and registers push. It then saves inspectionPending as the don't-show-inspection-popup
 * setting, dismisses the dialog and starts the upload, in that order.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.util.AppSettings;

final class DesignhomeUploadConfirmListener implements DialogInterface.OnClickListener {
	final DesignhomeUploadActivity activity;

	DesignhomeUploadConfirmListener(DesignhomeUploadActivity cdla_) {
		activity = cdla_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.dialogShown) {
			AppSettings.getInstance().setRealtimeNotiSetting(true);
			activity.regPush(true);
		}

		AppSettings.getInstance().setDesignhomeNotShowInspectionPopup(activity.inspectionPending);

		dialog.dismiss();
		activity.startUpload();
	}
}
