/*
 * Dialog button handler whose click body is empty. It keeps the activity but takes no action and
 * does not dismiss the dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class SkyTncNoOpDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final MembershipSkyTnCAcvitity activity;
	
	SkyTncNoOpDialogListener(MembershipSkyTnCAcvitity membershipskytncacvitity)
	{
		activity = membershipskytncacvitity;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
