package com.almero.app.appsplay.ui.activity;

import android.view.View;
import com.almero.app.appsplay.network.DebugLog;
import com.almero.app.appsplay.util.AppSettings;

/**
 * Requires a member state above 0. Otherwise it clears the shared loggedIn flag and shows the
 * login screen instead.
 */
final class VegaAppActionClickListener implements View.OnClickListener {

    final CategoryVegaAppResultActivity activity;

    VegaAppActionClickListener(CategoryVegaAppResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        DebugLog.traceCall();

        AppSettings settings = AppSettings.getInstance();

        if (settings.getMemberState() <= 0) {
            BaseActivity.loggedIn = false;
            activity.showLogin();
            return;
        }

        // When preloadCheckRequired is set, isPreloadUsed runs in place of showing the install
        // dialog directly.
        if (BaseActivity.preloadCheckRequired) {
            activity.isPreloadUsed(activity.getApplicationContext());
        } else {
            activity.showPreloadInstallDialog();
        }
    }
}
