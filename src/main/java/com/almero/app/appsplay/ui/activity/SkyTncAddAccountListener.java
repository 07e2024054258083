/*
 * Dialog button handler that asks the activity to add a Google account whatever button is pressed.
 * It does not dismiss the dialog itself.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class SkyTncAddAccountListener
	implements android.content.DialogInterface.OnClickListener
{

	final MembershipSkyTnCAcvitity activity;

	SkyTncAddAccountListener(MembershipSkyTnCAcvitity membershipskytncacvitity)
	{
		activity =  membershipskytncacvitity;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		activity.addGoogleAccount();
	}
}
