/*
 * Submit handler for two required agreement checkboxes. When both are checked, it requests the
 * membership join and closes the alert dialog. Otherwise it shows a confirm dialog with the
 * agreement notice title and text, whose OK button uses AgreeNoticeOkListener.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class SkyTncAgreeSubmitClickListener
	implements android.view.View.OnClickListener
{
	final MembershipSkyTnCAcvitity activity;
	final CheckBox firstCheckBox;
	final CheckBox secondCheckBox;
	
	SkyTncAgreeSubmitClickListener(MembershipSkyTnCAcvitity membershipskytncacvitity, CheckBox checkbox, CheckBox checkbox1)
	{
		activity = membershipskytncacvitity;
		firstCheckBox = checkbox;
		secondCheckBox = checkbox1;
	}

	public final void onClick(View view)
	{
		if(firstCheckBox.isChecked() && secondCheckBox.isChecked())
		{
			// The receive-mail opt-in is read at click time, and the join is requested before the
			// alert dialog is dismissed.
			activity.requestMembershipJoin(activity.receiveMailCheck.isChecked());
			MembershipSkyTnCAcvitity.dismissDialog(activity.alertDialog);
		}else
		{
			// The confirm dialog receives the activity's dialog list along with the activity
			// itself.
			ConfirmDialog confirmdialog = new ConfirmDialog(activity, activity.dialogList);
			confirmdialog.setTitle(activity.getResources().getString(R.string.new_agree_noti_title));
			confirmdialog.setMessage(activity.getResources().getString(R.string.new_agree_noti));
			confirmdialog.setPositiveButton(activity.getResources().getString(R.string.common_button_ok), new AgreeNoticeOkListener(this));
			confirmdialog.showDialog();
		}
	}
}
