/*
 * On a dialog button click, sets the static BaseActivity.dialogConfirmed flag, asks the activity
 * to merge normal member data with true, and then dispatches the pending requests together with
 * the stored request.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.network.net.TransferRecord;

/**
 * Listener for skip/retry dialog
 *
 */
final class RetryClickListener implements DialogInterface.OnClickListener
{
	final BaseActivity activity;
	final TransferRecord request;
	
	RetryClickListener(BaseActivity activity, TransferRecord request)
	{
		this.activity = activity;
		this.request = request;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which)
	{
		BaseActivity.dialogConfirmed = true;
		activity.mergeNormalMemberData(true);
		BaseActivity.dispatchPendingRequests(activity, request);
	}
}
