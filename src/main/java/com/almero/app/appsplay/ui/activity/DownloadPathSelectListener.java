/*
 * Applies the download location picked in the path dialog. The chosen index is stored in the
 * activity's pendingState; index 0 builds an appsplay folder under primary external storage, any
 * other index one under the secondary storage reported by StorageUtils. On success the path is
 * saved to AppSettings and the storage label shows the chosen item. The dialog is dismissed on
 * every way out of onClick.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.os.Environment;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.StorageUtils;

import java.io.File;

final class DownloadPathSelectListener implements DialogInterface.OnClickListener {
    final DownloadPathDialogListener owner;
    
    DownloadPathSelectListener(DownloadPathDialogListener a_oDownloadPathDialogListener) {
        owner = a_oDownloadPathDialogListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        // The choice is kept on the activity so the label updates below can index items with it.
        owner.settingActivity.pendingState = which;

        if (owner.settingActivity.pendingState == 0) {
            
            String l_strPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The saved path keeps its trailing slash, e.g. a storage root of /sdcard becomes
            // /sdcard/appsplay/.
            l_strPath += "/appsplay/";
            
            File l_oCreateFile = new File(l_strPath);
            // In this branch the boolean from mkdirs is not checked, so the path is saved and the
            // label set whether or not the folder was made; the catch covers only thrown
            // exceptions.
            if (l_oCreateFile.exists() == false) {
                try {
                    l_oCreateFile.mkdirs();
                } catch (Exception e) {
                    String l_strLog = "Cannot Make Directory......" + e.getMessage();
                    Logger.traceMark();
                }
            }
            AppSettings.getInstance().setContentsDownloadPath(l_strPath);
            owner.settingActivity.storageText.setText(owner.items[owner.settingActivity.pendingState]);
        } else {
            // Secondary storage is used only when it is mounted and its free-space query does not
            // return -1.
            if (StorageUtils.isSecondaryStorageMounted() && (StorageUtils.getSecondaryStorageAvailableBytes() != -1)) {
                
                String l_strDebug = "download path is " + owner.items[owner.settingActivity.pendingState];
                Logger.traceCall();
                
                File l_oExternalFile = StorageUtils.getSecondaryStorageDirectory();
                if (l_oExternalFile == null) {
                    // With no directory, this dismisses the dialog without saving a path or
                    // changing the label.
                    dialog.dismiss();
                    return;
                } else {
                    String l_strPath = l_oExternalFile.toString();
                    l_strPath += "/appsplay/";
                    File l_oCreateFile = new File(l_strPath);
                    if (l_oCreateFile.exists() == false) {
                        try {
                            // Here a false mkdirs result is turned into an exception, so both
                            // kinds of failure reach the same catch.
                            if (l_oCreateFile.mkdirs() == false) {
                                throw new Exception("mkdirs failed");
                            }
                        } catch (Exception e) {
                            String l_strLog = "Cannot Make Directory......" + e.getMessage();
                            Logger.traceMark();
                            
                            // Writes back the path already saved, so a failed folder creation
                            // leaves the setting as it was.
                            AppSettings.getInstance().setContentsDownloadPath(AppSettings.getInstance().getContentsDownloadPath());
                            dialog.dismiss();
                            return;
                        }
                    }
                    AppSettings.getInstance().setContentsDownloadPath(l_strPath);
                    owner.settingActivity.storageText.setText(owner.items[owner.settingActivity.pendingState]);
                }
            } else {
                // Only the label is reset to the first item; AppSettings is not written in this
                // case.
                owner.settingActivity.storageText.setText(owner.items[0]);
            }
        }

        // Reached after a successful save or the unmounted fallback; the early returns above
        // dismiss on their own.
        dialog.dismiss();
    }
}
