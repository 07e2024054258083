/*
 * Waits for the install result of the channel activity. On success, it dismisses any progress
 * dialog and loads the activity's category URL in its web view, with a POST body of user ID and
 * device ID. On error, it dismisses the dialog and exits to home.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.http.util.EncodingUtils;

import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.network.log.Logger;

final class CategorySubChannelStatusReceiver extends BroadcastReceiver {

    final CategorySubChannelActivity activity;

    CategorySubChannelStatusReceiver(CategorySubChannelActivity a_oActivity) {
        this.activity = a_oActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String Action = intent.getAction();
        String actionMessage = "Receive intent : " + Action;
        Logger._d();

        if (Action.equals("appsplay.intent.Status.MANGO_INSTALLED")) {
            // The load happens only while the web view exists and the activity is not marked
            // destroyed. The error branch below has no such check.
            if (activity.webView != null && !activity.destroyed) {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }

                // The body is form-encoded as almero_id and deviceid pairs and stored on the
                // activity, then sent as UTF-8 bytes. The activity registers as the result
                // listener only after the load has been started.
                activity.postData = "almero_id="
                        + MemberPrefs.getInstance().getUserId() + "&deviceid="
                        + AppsPlayUtil.getDeviceId();
                String postDataMessage = "CategorySubChannelActivity, postData2 : "
                        + activity.postData;
                Logger._d();
                activity.webView.initWebView(activity.categoryUrl,
                        EncodingUtils.getBytes(activity.postData, "UTF-8"));
                activity.webView.setOnWebViewResultListener(activity);
            }
        }

        else if (Action.equals("appsplay.intent.Status.MANGO_INSTALLED_ERROR")) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            activity.exitToHome();
        }
    }
}
