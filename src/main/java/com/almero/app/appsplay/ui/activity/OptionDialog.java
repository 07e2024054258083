package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.util.AppSettings;

import org.json.JSONArray;

/**
 * OK button of the member-agree (push) dialog. With the terms agreed, the approval is sent and
 * the dialog closes; otherwise a notice asks for the agreement and the dialog stays open.
 */
final class OptionDialog implements View.OnClickListener
{
	final BaseActivity activity;
	final LinearLayout layout;
	final CheckBox useCheck;
	final CheckBox personCheck;
	final CheckBox allCheck;
	final JSONArray provisions;
	final CheckBox pushCheck;

	OptionDialog(BaseActivity activity, LinearLayout layout, CheckBox useCheck, CheckBox personCheck,
			CheckBox allCheck, JSONArray provisions, CheckBox pushCheck)
	{
		this.activity = activity;
		this.layout = layout;
		this.useCheck = useCheck;
		this.personCheck = personCheck;
		this.allCheck = allCheck;
		this.provisions = provisions;
		this.pushCheck = pushCheck;
	}

	@Override
	public final void onClick(View v)
	{
		// While the terms layout is shown both terms must be checked; otherwise the all box counts.
		boolean bAgree;
		if (layout.isShown()) {
			bAgree = useCheck.isChecked() && personCheck.isChecked();
		} else {
			bAgree = allCheck.isChecked();
		}

		if (bAgree) {
			// The real-time notification opt-in is saved only when its box is shown and checked.
			if (pushCheck.isShown() && pushCheck.isChecked()) {
				AppSettings.getInstance().setRealtimeNotiSetting(true);
				activity.regPush(true);
			}
			OkClickListener.sendApproval(activity, provisions);
			// The approval reply resends the queued requests, so the dismissal does not.
			activity.pushAgreed = false;
			BaseActivity.dismissDialog(activity.mainDialog);
		} else {
			ConfirmDialog notice = new ConfirmDialog(activity, activity.dialogList);
			notice.setTitle(activity.getResources().getString(R.string.new_agree_noti_title));
			notice.setMessage(activity.getResources().getString(R.string.new_agree_noti));
			notice.setPositiveButton(activity.getResources().getString(R.string.common_button_ok), new NoOpDialogClickListener(this));
			notice.showDialog();
		}
	}
}
