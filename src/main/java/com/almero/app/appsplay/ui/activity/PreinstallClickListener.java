/*
 * On click, logs the call and asks the system to open whatever activity handles the preinstall
 * action, then finishes the wizard activity even if that launch fails.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.network.log.Logger;

final class PreinstallClickListener implements View.OnClickListener {
    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    PreinstallClickListener(CategoryVegaAppSetupWizardActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(final View v) {
        Logger.traceCall();
        try {
            Intent intent = new Intent();
            intent.setAction("com.almero.app.vas.preinstall");
            // NEW_TASK is needed because the launch goes through the application context rather
            // than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
        }
        activity.finish();
    }

}
