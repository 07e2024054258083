/*
 * A dialog click listener that does nothing, for a button that needs a listener but no action; it
 * keeps the activity reference but never reads it.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class SettingNoOpClickListener implements DialogInterface.OnClickListener {
    final OptionSettingActivity settingActivity;

    SettingNoOpClickListener(OptionSettingActivity settingsActivity) {
        settingActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
