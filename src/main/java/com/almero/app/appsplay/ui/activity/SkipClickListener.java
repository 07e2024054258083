package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.network.net.TransferRecord;

/**
 * Listener for skip/retry dialog
 *
 */
final class SkipClickListener implements DialogInterface.OnClickListener
{
	final BaseActivity activity;
	final TransferRecord request;
	
	SkipClickListener(BaseActivity activity, TransferRecord request)
	{
		this.activity = activity;
		this.request = request;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which)
	{
		// The static dialogConfirmed is set before continuing. false declines the merge, then the
		// login flow goes on.
		BaseActivity.dialogConfirmed = true;
		activity.mergeNormalMemberData(false);
		BaseActivity.dispatchPendingRequests(activity, request);
	}
}
