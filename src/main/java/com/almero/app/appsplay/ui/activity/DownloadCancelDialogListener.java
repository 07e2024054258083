/*
 * Handles the cancel button of a download dialog. It starts RequestDirector, dismisses the dialog,
 * sends a DOWNLOAD_CANCEL broadcast for each pending transfer the activity holds, and then clears
 * the suspended and confirm-pending flags.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.DownloadThread;
import com.almero.app.appsplay.network.net.TransferRecord;

final class DownloadCancelDialogListener implements DialogInterface.OnClickListener
{
  final BaseActivity activity;

  DownloadCancelDialogListener(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    RequestDirector.start();
    paramDialogInterface.dismiss();
    // The loop only exits through the size check, so both flags are reset after every pending
    // record has had its broadcast; with an empty list they are reset at once.
    for (int i = 0;; i++)
    {
      if (i >= this.activity.pendingRequests.size())
      {
        DownloadThread.suspended = false;
        BaseActivity.confirmPending = false;
        return;
      }
      // Each broadcast carries the record's own "cid" parameter and the record itself, with an
      // empty string as the third argument.
      NetworkHelper.sendDownloadBroadcastWithName((String)((TransferRecord)this.activity.pendingRequests.get(i)).info.params.get("cid"), (TransferRecord)this.activity.pendingRequests.get(i), "", DownloadStatus.DOWNLOAD_CANCEL);
    }
  }
}
