/*
 * Counterpart of ApplyTermsAgreeListener. It still sets the static dialogConfirmed flag and still
 * opens the stored promotion link, differing only in passing false when merging normal member
 * data.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class ApplyTermsDeclineListener
	implements android.content.DialogInterface.OnClickListener
{
	final MembershipSkyTnCAcvitity activity;
	final String extra;
	
	ApplyTermsDeclineListener(MembershipSkyTnCAcvitity membershipskytncacvitity, String s)
	{
		activity = membershipskytncacvitity;
		extra = s;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		BaseActivity.dialogConfirmed = true;
		activity.mergeNormalMemberData(false);
		activity.openPromotionLink(extra);
	}
}
