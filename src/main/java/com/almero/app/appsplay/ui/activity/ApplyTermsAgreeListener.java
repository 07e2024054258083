/*
 * Positive answer to a terms dialog. It sets the shared static dialogConfirmed flag, merges normal
 * member data with true, then opens the promotion link stored at construction.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class ApplyTermsAgreeListener
	implements android.content.DialogInterface.OnClickListener
{
	final MembershipSkyTnCAcvitity activity;
	final String extra;

	ApplyTermsAgreeListener(MembershipSkyTnCAcvitity membershipskytncacvitity, String s)
	{
		activity = membershipskytncacvitity;
		extra = s;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		BaseActivity.dialogConfirmed = true;
		activity.mergeNormalMemberData(true);
		activity.openPromotionLink(extra);
	}
}
