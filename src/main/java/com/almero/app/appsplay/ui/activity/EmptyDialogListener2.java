package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class EmptyDialogListener2
	implements android.content.DialogInterface.OnClickListener
{
	final MembershipSkyTnCAcvitity activity;
	
	EmptyDialogListener2(MembershipSkyTnCAcvitity membershipskytncacvitity)
	{
		activity = membershipskytncacvitity;
	}

	/**
	 * Click handler with no action, for buttons that need none.
	 */
	public final void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
