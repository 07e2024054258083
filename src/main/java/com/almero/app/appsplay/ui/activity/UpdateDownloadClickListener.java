package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.almero.app.appsplay.R;

/**
 * Update self listener.<br><br>
 * Pressing 'Update' requests the client update, hides the button and shows the download
 * progress.
 */
final class UpdateDownloadClickListener implements View.OnClickListener {

    final OptionUpdateAppsPlayActivity activity;
    
    UpdateDownloadClickListener(OptionUpdateAppsPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * The button hides itself once pressed, so it can't send a second request.
     * UpdateStatusReceiver shows it again on a download or install error.
     */
    @Override
    public final void onClick(View view) {
        activity.startClientDownload();
        view.setVisibility(View.GONE);
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.listProgressBar);
        progress.setVisibility(View.VISIBLE);
        TextView text = (TextView) activity.findViewById(R.id.update_alert_text);
        text.setText(activity.getString(R.string.versionactivity_update_download_text));
    }

}

/* end of UpdateDownloadClickListener.java */
