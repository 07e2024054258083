/*
 * Broadcast receiver for MembershipRealnameActivity. On the APPSPLAY_ACCOUNTS_DELETE action it
 * only sets the activity's finishOnResume flag rather than finishing at once; other actions change
 * nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.log.Logger;

final class MembershipRealnameReceiver extends BroadcastReceiver {
	final MembershipRealnameActivity activity;
	MembershipRealnameReceiver(MembershipRealnameActivity object) {
		activity = object;
	}
	@Override
	public final void onReceive(final Context a_oContext, final Intent a_oIntent) {
		final String a_oMessage = new StringBuilder("onReceive a_oIntent : ").append(a_oIntent).toString();
		Logger.traceCall();
		// With the constant string on the left, an intent with a null action simply fails the
		// match.
		if ("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE".equals(a_oIntent.getAction()))
			activity.finishOnResume = true;
	}
}
