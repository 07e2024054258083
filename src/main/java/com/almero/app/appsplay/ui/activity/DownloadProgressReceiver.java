/*
 * Broadcast receiver that turns download and install status broadcasts into updates of the main
 * activity's progress bar and update prompt. Each broadcast is first matched to this app by
 * comparing its CID extra with the package name plus AppsPlayApplication.testServerTag, and
 * broadcasts for any other id are ignored. The action string is then compared with DownloadStatus
 * names: progress and install steps move the bar, while a download or install error hides the bar
 * and brings back the update button with the alert and latest-version texts.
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

final class DownloadProgressReceiver extends BroadcastReceiver {

    final MainActivity activity;

    DownloadProgressReceiver(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void onReceive(Context a_oContext, Intent a_oIntent) {
        String traceMessage = "onReceive a_oIntent : " + a_oIntent;
        Logger.traceCall();
        String sAct = a_oIntent.getAction();
        String tId = a_oIntent.getStringExtra("CID");
        // The expected id is the package name with testServerTag appended; the same tag also fills
        // the latest-version text when an error arrives.
        String myId = a_oContext.getPackageName() + AppsPlayApplication.testServerTag;

        // A missing CID extra, or one naming another package, ends handling without touching any
        // view.
        if(null != tId && tId.equals(myId)){
            // Actions are compared by DownloadStatus toString values; an action matching none of
            // the five statuses changes nothing.
            if( sAct.equals(DownloadStatus.DOWNLOAD_PROGRESS.toString()) ){
                // A broadcast without a PERCENT extra reads as 0.
                int iPercent = a_oIntent.getIntExtra("PERCENT", 0);

                traceMessage = "onReceive a_oIntent : " + a_oIntent + ";percent="+iPercent;
                Logger.traceCall();
                // A value of exactly 100 is not applied here; the bar reaches 99 on INSTALL_START
                // and 100 only on INSTALL_COMPLETE.
                if( 100 != iPercent ){
                    ((ProgressBar)activity.findViewById(R.id.listProgressBar)).setProgress( iPercent );
                }
            } else if( sAct.equals(DownloadStatus.DOWNLOAD_ERROR.toString()) ){
            	((ProgressBar)activity.findViewById(R.id.listProgressBar)).setVisibility(View.GONE);
                ((TextView)activity.findViewById(R.id.update_btn)).setVisibility(View.VISIBLE);
                ((TextView)activity.findViewById(R.id.update_alert_text)).setText(activity.getString(R.string.versionactivity_update_alert_text));
                ((TextView)activity.findViewById(R.id.latest_version_text)).setText(String.format(activity.getString(R.string.versionactivity_latest_version_text), AppsPlayApplication.testServerTag));
            }else if( sAct.equals(DownloadStatus.INSTALL_START.toString()) ){
                ((ProgressBar)activity.findViewById(R.id.listProgressBar)).setProgress( 99 );
            } else if( sAct.equals(DownloadStatus.INSTALL_COMPLETE.toString()) ){
                // installation was completed
                ((ProgressBar)activity.findViewById(R.id.listProgressBar)).setProgress( 100 );
            }else if( sAct.equals(DownloadStatus.INSTALL_ERROR.toString()) ){
            	((ProgressBar)activity.findViewById(R.id.listProgressBar)).setVisibility(View.GONE);
                ((TextView)activity.findViewById(R.id.update_btn)).setVisibility(View.VISIBLE);
                ((TextView)activity.findViewById(R.id.update_alert_text)).setText(activity.getString(R.string.versionactivity_update_alert_text));
                ((TextView)activity.findViewById(R.id.latest_version_text)).setText(String.format(activity.getString(R.string.versionactivity_latest_version_text), AppsPlayApplication.testServerTag));
            }
        }
    }
}// class
