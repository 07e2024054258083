package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.almero.app.appsplay.util.MemberPrefs;

/**
 * Cancel button of the new-agree dialog. With "don't show today" checked, today's date is saved
 * so the dialog is not shown again today. The dialog closes and the queued requests go out.
 */
final class NewAgreeCancelClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	final CheckBox oneDayCheck;
	final MemberPrefs memberData;

	NewAgreeCancelClickListener(BaseActivity activity, CheckBox oneDayCheck, MemberPrefs memberData)
	{
		this.activity = activity;
		this.oneDayCheck = oneDayCheck;
		this.memberData = memberData;
	}

	@Override
	public final void onClick(View v)
	{
		if (oneDayCheck.isChecked()) {
			memberData.saveOneDayNotShowTermsDate();
		}
		// No approval is sent, so the dismissal resends the queued requests.
		activity.agreeBeforeLoad = true;
		BaseActivity.dismissDialog(activity.mainDialog);
	}
}
