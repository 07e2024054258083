/*
 * Click handler for the sync settings row. A logged-out user triggers the login API request with
 * argument 0, while a logged-in user opens the system sync settings screen.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ApiEndpoint;

final class MyPageSyncSettingsClickListener implements View.OnClickListener {
    final OptionMyPageActivity activity;

    MyPageSyncSettingsClickListener(OptionMyPageActivity myPageActivity) {
        super();
        activity = myPageActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.isLoggedIn) {
            activity.sendApiRequest(ApiEndpoint.API_VIRTUAL_LOGIN, 0);
        } else {
            // android.settings.SYNC_SETTINGS is the platform Settings action for account sync
            // options.
            activity.startActivity(new Intent("android.settings.SYNC_SETTINGS"));
        }
    }
}
