package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class ContentClickListener implements View.OnClickListener {
    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    ContentClickListener(CategoryVegaAppSetupWizardActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(final View view) {
        // Ignored while a provision check is pending or BaseActivity.preloadInstalling is set. After a list
        // error the click reloads instead of checking.
        if (!activity.waitingForProvision && !BaseActivity.preloadInstalling) {
            if (activity.listError) {
                activity.reloadList();
            } else {
                activity.waitingForProvision = true;
                activity.requestNotBuyerCheck();
            }
        }
    }

}
