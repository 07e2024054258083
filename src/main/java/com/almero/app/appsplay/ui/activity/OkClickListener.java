package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

import org.json.JSONArray;

/**
 * OK button of the new-agree dialog. Every term that is shown must be checked; then the approval
 * is sent and the dialog closes. Otherwise a notice asks for the agreement.
 */
final class OkClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	final LinearLayout vegaIdLayout;
	final LinearLayout appsPlayLayout;
	final CheckBox useCheck;
	final CheckBox personCheck;
	final CheckBox appsUseCheck;
	final CheckBox appsPersonCheck;
	final CheckBox allCheck;
	final JSONArray provisions;

	OkClickListener(BaseActivity activity, LinearLayout vegaIdLayout, LinearLayout appsPlayLayout,
			CheckBox useCheck, CheckBox personCheck, CheckBox appsUseCheck, CheckBox appsPersonCheck,
			CheckBox allCheck, JSONArray provisions)
	{
		this.activity = activity;
		this.vegaIdLayout = vegaIdLayout;
		this.appsPlayLayout = appsPlayLayout;
		this.useCheck = useCheck;
		this.personCheck = personCheck;
		this.appsUseCheck = appsUseCheck;
		this.appsPersonCheck = appsPersonCheck;
		this.allCheck = allCheck;
		this.provisions = provisions;
	}

	@Override
	public final void onClick(View v)
	{
		// A term whose section is hidden (its provision is absent) does not need a check.
		boolean bAgree = (!useCheck.isShown() || useCheck.isChecked())
				&& (!personCheck.isShown() || personCheck.isChecked())
				&& (!appsUseCheck.isShown() || appsUseCheck.isChecked())
				&& (!appsPersonCheck.isShown() || appsPersonCheck.isChecked());

		if (bAgree) {
			boolean bSends = sendApproval(activity, provisions);
			// The approval reply resends the queued requests; when nothing is sent, the dismissal does.
			activity.agreeBeforeLoad = !bSends;
			BaseActivity.dismissDialog(activity.mainDialog);
		} else {
			ConfirmDialog notice = new ConfirmDialog(activity, activity.dialogList);
			notice.setTitle(activity.getResources().getString(R.string.new_agree_noti_title));
			notice.setMessage(activity.getResources().getString(R.string.new_agree_noti));
			notice.setPositiveButton(activity.getResources().getString(R.string.common_button_ok), new EmptyDialogClickListener3(activity));
			notice.showDialog();
		}
	}

	/**
	 * Sends the approval of the listed provisions and says whether it went out; nothing is sent
	 * when no listed provision is left.
	 */
	static boolean sendApproval(BaseActivity activity, JSONArray provisions) {
		try {
			TransferRecord record = new TransferRecord();
			record.info.state = ApiEndpoint.API_UPDATE_MEMBER_PROVISION_APPROVAL_NEW;
			record.info.handler = activity.getResponseHandler();
			record.info.result = BaseActivity.buildProvisionUpdate(provisions);
			if (record.info.result != null) {
				PartList partList = new PartList();
				partList.addPart(record);
				RequestDirector.dispatch(partList);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
