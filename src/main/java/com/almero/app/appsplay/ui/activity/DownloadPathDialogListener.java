/*
 * Opens a list dialog of download locations from the settings screen; picking an entry calls
 * DownloadPathSelectListener, which reads the chosen index against the same items array held here.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.check.StorageUtils;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class DownloadPathDialogListener implements View.OnClickListener {
    final OptionSettingActivity settingActivity;
    /**
     * Dialog labels; DownloadPathSelectListener treats index 0 as primary external storage and any
     * other index as secondary storage.
     */
    final String[] items;
    
    DownloadPathDialogListener(OptionSettingActivity a_oSettingActivity, String[] a_oItems) {
        settingActivity = a_oSettingActivity;
        items = a_oItems;
    }
    
    @Override
    public void onClick(View v) {
        
        String l_strLog = "------------------ External Space : "+ StorageUtils.getExternalAvailableBytes()+" ------------------------------------------";
        Logger.traceCall();
        
        ConfirmDialog l_oAlertDialog = new ConfirmDialog(settingActivity, settingActivity.dialogList);
        l_oAlertDialog.setTitle(settingActivity.getResources().getString(R.string.settingmainactivity_etc_dlg_title));
        l_oAlertDialog.setItems(items, new DownloadPathSelectListener(this));
        // Lets a touch outside the dialog close it without choosing an item.
        l_oAlertDialog.setCanceledOnTouchOutside(true);
        l_oAlertDialog.showDialog();
    }
}
