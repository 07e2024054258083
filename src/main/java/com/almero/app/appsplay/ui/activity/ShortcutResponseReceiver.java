/*
 * Broadcast receiver handling two actions for the main activity. A shortcut response from the APK
 * manager is acted on only when its PACKAGENAME matches the activity's packageName and the update
 * check has not ended; the timer is then stopped and the RESPONSE code picks between requesting
 * user info, showing the package update dialog, or showing the upgrade dialog. A
 * REQUEST_UPDATE_LIST broadcast asks NetworkHelper for the update list using the activity's
 * response handler.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.check.NetworkHelper;

/**
 * Receives shortcut responses from the APK manager and update list requests.
 */
final class ShortcutResponseReceiver extends BroadcastReceiver {

    final MainActivity activity;

    ShortcutResponseReceiver(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void onReceive(Context a_oContext, Intent a_oIntent) {
        String traceMessage = "[Main] onReceive a_oIntent : " + a_oIntent;
        Logger.traceCall();
        if (null != a_oIntent) {
            String actionName = a_oIntent.getAction();
            if ("com.almero.app.apkmanager.action.SHORTCUT_RESPONSE".equals(actionName)) {
                String packageName = a_oIntent.getStringExtra("PACKAGENAME");
                String version = a_oIntent.getStringExtra("VERSIONNAME");
                // A missing RESPONSE extra reads as -1, which is handled like -201 and -204 by
                // requesting user info.
                int result = a_oIntent.getIntExtra("RESPONSE", -1);
                traceMessage = "[greenowl] packageName : " + packageName + ", versionName : " + version
                        + ", result : " + result;
                Logger.traceStart();
                // The null test comes first, so an unset packageName on the activity skips the
                // response entirely.
                if (null != activity.packageName && activity.packageName.equals(packageName) && !activity.updateChkEnd) {
                    MainActivity.stopTimer(activity);
                    traceMessage = "handleResult: " + result;
                    Logger.traceCall();
                    switch (result) {
                        case -204:
                        case -201:
                            this.activity.requestUserInfoIfIdle();
                            break;

                        case -1:
                            this.activity.requestUserInfoIfIdle();
                            break;

                        case -203:
                        case 1001:
                            MainActivity.showPackageUpdateDialog(activity, packageName);
                            break;

                        case 1000:
                            // Code 1000 shows the upgrade dialog only when isContinueDownload
                            // accepts this package and version.
                            if (activity.isContinueDownload(packageName, version)) {
                                activity.showUpgradeDialog(packageName);
                            }
                            break;

                        default:
                            break;

                    }// switch

                }// if

            } else if ("com.almero.app.appsplay.REQUEST_UPDATE_LIST".equals(actionName)) {
                Logger.traceCall();
                NetworkHelper.requestUpdateList(activity.getResponseHandler());
            }
        }
    }

}// class
