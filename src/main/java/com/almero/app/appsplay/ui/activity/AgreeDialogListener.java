/*
 * Dialog button handler that dismisses the dialog and then asks the activity to request a
 * membership join. It passes the enabled flag last written by AgreeCheckChangeListener.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class AgreeDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	final MembershipSkyTnCAcvitity activity;

	AgreeDialogListener(MembershipSkyTnCAcvitity membershipskytncacvitity)
	{
		activity = membershipskytncacvitity;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
		activity.requestMembershipJoin(activity.enabled);
	}
}
