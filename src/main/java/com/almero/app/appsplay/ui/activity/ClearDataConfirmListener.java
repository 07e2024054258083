/*
 * Runs when the clear-data dialog's OK is pressed and deletes the search history for the member
 * number currently held in MemberPrefs.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.util.MemberPrefs;

final class ClearDataConfirmListener implements DialogInterface.OnClickListener {
    final ClearDataClickListener owner;

    ClearDataConfirmListener(ClearDataClickListener clearDataClickListener) {
        owner = clearDataClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The member number is read at click time, not when the dialog was built.
        owner.settingActivity.deleteSearchHistory(MemberPrefs.getInstance().getMno());
    }
}
