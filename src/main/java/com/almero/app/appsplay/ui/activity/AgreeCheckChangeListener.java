/*
 * Copies a compound button's checked state into the activity's enabled field on every change,
 * where AgreeDialogListener later reads it.
 */
package com.almero.app.appsplay.ui.activity;

import android.widget.CompoundButton;

final class AgreeCheckChangeListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final MembershipSkyTnCAcvitity activity;
	
	AgreeCheckChangeListener(MembershipSkyTnCAcvitity membershipskytncacvitity)
	{
		activity = membershipskytncacvitity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		activity.enabled = flag;
	}
}
