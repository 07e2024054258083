/*
 * Runs on the UI thread after a failed result: hides the progress layout, unchecks the real-time
 * notification box and shows the failure toast, matching the off setting SettingSyncCallback has
 * already saved.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.util.ToastType;

final class SyncFailedRunnable implements Runnable {
    final SettingSyncCallback owner;

    SyncFailedRunnable(SettingSyncCallback settingsSyncCallback) {
        owner = settingsSyncCallback;
    }

    @Override
    public void run() {
        owner.settingActivity.findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
        // If a checked-change listener is attached and the box was checked, this change also
        // reaches that listener.
        owner.settingActivity.realtimeNotiCheck.setChecked(false);
        ToastType.showToast(ToastType.DEFAULT_TYPE, 0, owner.settingActivity.getResources().getString(R.string.msg_toast_message_svc_use_fail));
    }
}
