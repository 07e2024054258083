/*
 * Handles the OK button of ResolutionDialog. It saves the chosen storage folder, maps the checked
 * resolution row to a code, S for low and L for high, and either hands that code to the dialog's
 * selection listener or, if that file is already fully downloaded, closes the dialog and shows a
 * notice instead.
 */
package com.almero.app.appsplay.ui.comp;

import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.StorageUtils;

final class ResolutionClickListener implements DialogInterface.OnClickListener {
    final ResolutionDialog dialog ;

    ResolutionClickListener( final ResolutionDialog dialog ) {
        this.dialog = dialog ;
    }

    @Override
    public final void onClick( final DialogInterface purchaseDialog, final int nWhich ) {
        // Row 0 is primary external storage and row 1 secondary storage; when row 1 is checked but
        // no secondary directory exists, the path stays empty and no setting changes.
        int position = dialog.storageList.getCheckedItemPosition();
        String downloadPath = "";
        if (position == 0) {//내부
            downloadPath =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/appsplay/";
        } else if(position == 1 && StorageUtils.getSecondaryStorageDirectory() != null ) {//외부
            downloadPath = StorageUtils.getSecondaryStorageDirectory().toString() + "/appsplay/";
        }

        // The VOD path is saved before hasDownloadedFile below, which reads it back to locate the
        // file.
        if(!TextUtils.isEmpty(downloadPath)) {
            AppSettings.getInstance().setContentsVodDownloadPath( downloadPath );
        }

        // The general download path changes only when the checkbox is ticked; an unticked box
        // keeps it as it was.
        if (dialog.storageCheckBox.isChecked() && !TextUtils.isEmpty(downloadPath)) {
            AppSettings.getInstance().setContentsDownloadPath(downloadPath);
        }

        final String strPositionLog = "StoragePosition: " + dialog.storageList.getCheckedItemPosition();
        Logger.traceCall();
        final String strCheckLog = "StoragePrefCheck: " + dialog.storageCheckBox.isChecked();
        Logger.traceCall();

        if( dialog.selectionListener != null ) {
            // Row 0 is LOW, matching ResolutionAdapter; any other value, including no row checked,
            // is HIGH.
            final Resolution selectedR = dialog.resolutionList.getCheckedItemPosition() == 0 ? Resolution.LOW : Resolution.HIGH ;
            final ContentItem info = ((ResolutionAdapter)dialog.resolutionList.getAdapter()).info ;

            String vodResolution = "";

            switch (selectedR) {
                case HIGH:
                    vodResolution = "L";
                    break;
                case LOW:
                default:
                    vodResolution = "S";
                    break;
            }

            boolean isDownload = ResolutionDialog.hasDownloadedFile(info, vodResolution);
            if (isDownload) {
                purchaseDialog.dismiss();

                // The notice dialog is built from the context and list stored at the end of the
                // ResolutionDialog constructor.
                ConfirmDialog noticeDialog = new ConfirmDialog(dialog.context, dialog.items);
                noticeDialog.setTitle(R.string.error_title_noti);
                noticeDialog.setCancelable(true);
                noticeDialog.setDefaultErrorMessage();
                noticeDialog.setPositiveButton(dialog.context.getResources().getString(R.string.common_button_ok), null);
                noticeDialog.showDialog();
            } else {
                dialog.selectionListener.onSelected(purchaseDialog, vodResolution);
            }
        }
    }
}
