package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.almero.app.appsplay.util.AppSettings;

/**
 * Cancel button of the member-agree (push) dialog. The real-time notification opt-in is still
 * saved when its box is shown and checked. The dialog closes and the queued requests go out.
 */
final class PushCancelListener implements View.OnClickListener
{
	final BaseActivity activity;
	final CheckBox pushCheck;

	PushCancelListener(BaseActivity activity, CheckBox pushCheck)
	{
		this.activity = activity;
		this.pushCheck = pushCheck;
	}

	@Override
	public final void onClick(View v)
	{
		if (pushCheck.isShown() && pushCheck.isChecked()) {
			AppSettings.getInstance().setRealtimeNotiSetting(true);
			activity.regPush(true);
		}
		// No approval is sent, so the dismissal resends the queued requests.
		activity.pushAgreed = true;
		BaseActivity.dismissDialog(activity.mainDialog);
	}
}
