/*
 * Dialog button handler that passes its stored code and request to the activity's onRequestResult
 * and then dismisses the dialog. The clicked button index is not used.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.network.net.TransferRecord;

final class BaseDialogClickListener implements android.content.DialogInterface.OnClickListener
{
	final BaseActivity activity;
	final TransferRecord request;
	final int which;
	
	BaseDialogClickListener(BaseActivity baseactivity, int i, TransferRecord transferrecord)
	{
		activity = baseactivity;
		which = i;
		request = transferrecord;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		activity.onRequestResult(which, request);
		dialoginterface.dismiss();
	}
}
