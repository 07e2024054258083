package com.almero.app.appsplay.ui.activity;

import android.view.View;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppSettings;

/**
 * Requires a member state above 0. Otherwise it clears the shared memberGradeChecked flag and
 * runs the member check instead.
 */
final class VegaAppActionClickListener implements View.OnClickListener {

    final CategoryVegaAppResultActivity activity;

    VegaAppActionClickListener(CategoryVegaAppResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Logger.traceCall();

        AppSettings settings = AppSettings.getInstance();

        if (settings.getMemberState() <= 0) {
            BaseActivity.memberGradeChecked = false;
            activity.checkMemberGrade();
            return;
        }

        // While preloadInstalling is set, stopPreloadDownloads runs in place of showing the install
        // dialog directly.
        if (BaseActivity.preloadInstalling) {
            CategoryVegaAppResultActivity.stopPreloadDownloads(activity, activity.getApplicationContext());
        } else {
            activity.showPreloadInstallDialog();
        }
    }
}
