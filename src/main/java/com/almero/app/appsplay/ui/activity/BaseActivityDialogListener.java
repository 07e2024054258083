/*
 * Dialog button handler that drops the network work registered under one key. It cancels the
 * request and the upload tied to that key, closes the dialog and clears two static thread flags.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadDirector;
import com.almero.app.appsplay.network.net.DownloadThread;
import com.almero.app.appsplay.network.net.UploadThread;

final class BaseActivityDialogListener implements DialogInterface.OnClickListener {
    final String key;
    final BaseActivity activity;

    BaseActivityDialogListener(BaseActivity baseActivity, String directorKey) {
        super();
        activity = baseActivity;
        key = directorKey;
    }

    @Override
    public final void onClick(DialogInterface dialogI, int i) {
        // Both directors get the same key, so one dialog choice ends the request and the pending
        // upload filed under it.
        RequestDirector.cancel(key);
        dialogI.dismiss();
        // These flags are static, so clearing them affects every download and upload thread, not
        // only the one for this key.
        DownloadThread.suspended = false;
        UploadDirector.removeUpload(key);
        UploadThread.verbose = false;
    }
}
