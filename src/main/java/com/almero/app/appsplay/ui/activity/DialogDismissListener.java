/*
 * Dialog button handler that restarts request processing, dismisses the dialog, and resets static
 * state in the network classes: download suspension is lifted, queued uploads are cleared and
 * upload verbosity is turned off.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadDirector;
import com.almero.app.appsplay.network.net.DownloadThread;
import com.almero.app.appsplay.network.net.UploadThread;

final class DialogDismissListener implements DialogInterface.OnClickListener
{
    final BaseActivity activity;


    DialogDismissListener( BaseActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( DialogInterface a_oDialog, int a_oWhich )
    {
        // Requests are restarted before the dialog closes. The resets that follow touch only
        // static members, so they apply to the whole process and not just this activity.
        RequestDirector.start();
        a_oDialog.dismiss();
        DownloadThread.suspended = false;
        UploadDirector.clearUploads();
        UploadThread.verbose = false;
    }
}
