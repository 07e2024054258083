/*
 * Dialog handler that runs the static hasGoogleAccount check and ignores its result. It then
 * dismisses the activity's alert dialog and finishes the activity with result 0.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class ResultFinishListener
	implements android.content.DialogInterface.OnClickListener
{
	final MembershipSkyTnCAcvitity activity;
	
	ResultFinishListener(MembershipSkyTnCAcvitity membershipskytncacvitity)
	{
		activity = membershipskytncacvitity;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		MembershipSkyTnCAcvitity.hasGoogleAccount();
		MembershipSkyTnCAcvitity owner = activity;
		MembershipSkyTnCAcvitity.dismissDialog(activity.alertDialog);
		activity.setResult(0);
		activity.finish();
	}
}
