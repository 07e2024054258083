/*
 * Negative button of the stop-upload dialog. It only dismisses the dialog and cancels nothing; the
 * view passed to the constructor is not kept.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

final class StopUploadCancelListener implements DialogInterface.OnClickListener
{
  StopUploadCancelListener(UploadListItemView paramUploadListItemView) {}
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
