/*
 * Tracks the app's own update download for OptionUpdateAppsPlayActivity. Only broadcasts whose
 * "CID" equals the app name plus testServerTag are handled. Progress moves the bar. INSTALL_START
 * and INSTALL_COMPLETE set it to 99 and 100. A download or install error clears downloadStarted,
 * hides the bar and restores the update button and alert texts. Other statuses change nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;

final class UpdateStatusReceiver extends BroadcastReceiver {

    final OptionUpdateAppsPlayActivity activity;
    
    UpdateStatusReceiver(OptionUpdateAppsPlayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent a_oIntent) {
        String message = "onReceive a_oIntent : " + a_oIntent;
        Logger.debug();
        String status = a_oIntent.getAction();
        String contentId = a_oIntent.getStringExtra("CID");
        // The expected id for the app's own update is the application name with testServerTag
        // appended.
        String updateCid = AppsPlayApplication.getAppName() + AppsPlayApplication.testServerTag;
        
        // The "CID" extra must be present; getStringExtra returns null when it is missing, and
        // calling equals on null throws.
        if (contentId.equals(updateCid)) {
            if (status.equals(DownloadStatus.DOWNLOAD_PROGRESS.toString())) { // updating download progress
                int percent = a_oIntent.getIntExtra("PERCENT", 0);
                String percentMessage = "onReceive a_oIntent : " + a_oIntent + ";percent=" + percent;
                Logger.debug();
                // A progress value of 100 is not drawn; the bar reaches 100 only through
                // INSTALL_COMPLETE, after INSTALL_START has set it to 99.
                if (percent != 100) {
                    ProgressBar progress = (ProgressBar) activity.findViewById(R.id.listProgressBar);
                    progress.setProgress(percent);
                }
            } else if (status.equals(DownloadStatus.DOWNLOAD_ERROR.toString())) {
                // Clearing the flag lets the user start the update again from the restored button.
                activity.downloadStarted = false;
                ProgressBar progress = (ProgressBar) activity.findViewById(R.id.listProgressBar);
                progress.setVisibility(View.GONE);
                TextView btn = (TextView) activity.findViewById(R.id.update_btn);
                btn.setVisibility(View.VISIBLE);
                TextView text = (TextView) activity.findViewById(R.id.update_alert_text);
                text.setText(activity.getString(R.string.versionactivity_update_alert_text));
                text = (TextView) activity.findViewById(R.id.latest_version_text);
                // The latest-version text is formatted with testServerTag as its argument.
                text.setText(String.format(activity.getString(R.string.versionactivity_latest_version_text), AppsPlayApplication.testServerTag));
            } else if (status.equals(DownloadStatus.INSTALL_START.toString())) {
                ProgressBar progress = (ProgressBar) activity.findViewById(R.id.listProgressBar);
                // 99 marks the install step as begun but not yet complete.
                progress.setProgress(99);
            } else if (status.equals(DownloadStatus.INSTALL_COMPLETE.toString())) {
                ProgressBar progress = (ProgressBar) activity.findViewById(R.id.listProgressBar);
                progress.setProgress(100);
            } else if (status.equals(DownloadStatus.INSTALL_ERROR.toString())) {
                // Install errors reset the screen exactly like download errors, so the user can
                // retry.
                activity.downloadStarted = false;
                ProgressBar progress = (ProgressBar) activity.findViewById(R.id.listProgressBar);
                progress.setVisibility(View.GONE);
                TextView btn = (TextView) activity.findViewById(R.id.update_btn);
                btn.setVisibility(View.VISIBLE);
                TextView text = (TextView) activity.findViewById(R.id.update_alert_text);
                text.setText(activity.getString(R.string.versionactivity_update_alert_text));
                text = (TextView) activity.findViewById(R.id.latest_version_text);
                text.setText(String.format(activity.getString(R.string.versionactivity_latest_version_text), AppsPlayApplication.testServerTag));
            }
        }
    }
    
}

/* end of UpdateStatusReceiver.java */
