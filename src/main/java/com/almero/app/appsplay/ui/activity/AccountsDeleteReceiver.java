/*
 * Broadcast receiver bound to one activity. It logs each intent with a trace call and sets the
 * activity's finishRequested flag only for the accounts-delete action.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.log.Logger;

final class AccountsDeleteReceiver extends BroadcastReceiver
{
	final MembershipSkyTnCAcvitity activity;

	AccountsDeleteReceiver(MembershipSkyTnCAcvitity membershipskytncacvitity)
	{
		activity = membershipskytncacvitity;
	}

	public final void onReceive(Context context, Intent a_oIntent)
	{
		String s = "onReceive a_oIntent : ".concat(String.valueOf(a_oIntent));
		Logger.traceCall();
		// Calling equals on the constant means an intent with a null action just fails the test.
		if("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE".equals(a_oIntent.getAction()))
			activity.finishRequested = true;
	}
}
