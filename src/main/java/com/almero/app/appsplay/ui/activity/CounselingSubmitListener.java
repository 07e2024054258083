/*
 * Validates the counseling form and, if every required field is filled, builds and submits the
 * request. Fields are checked in the order name, the three phone parts, email, subject, content,
 * and only the first blank one is reported, in a non-cancelable confirm dialog. Otherwise the
 * values are read from the activity's inputs, and a header with the content name, the page's
 * package and version, and whether that package is installed is put before the user's text, which
 * then goes to sendCounseling.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class CounselingSubmitListener implements View.OnClickListener {
	final CustomerCounselingActivity activity;

	CounselingSubmitListener(CustomerCounselingActivity cca_) {
		activity = cca_;
	}

	@Override
	public void onClick(View v) {
		String alertText = "";

		// Whitespace-only input counts as filled, since only isEmpty is tested.
		if (activity.nameInput.getText().toString().isEmpty()) {
			alertText = activity.getResources().getString(R.string.please_enter_name);
		} else if (activity.phoneInput1.getText().toString().isEmpty()
				|| activity.phoneInput2.getText().toString().isEmpty()
				|| activity.phoneInput3.getText().toString().isEmpty()) {
			alertText = activity.getResources()
					.getString(R.string.membership_register_sms_filed_blank_alert_desc);
		} else if (activity.emailInput.getText().toString().isEmpty()) {
			alertText = activity.getResources().getString(R.string.please_enter_email);
		} else if (activity.titleInput.getText().toString().isEmpty()) {
			alertText = activity.getResources().getString(R.string.please_enter_subject);
		} else if (activity.contentInput.getText().toString().isEmpty()) {
			alertText = activity.getResources().getString(R.string.please_enter_content);
		}

		if (!alertText.isEmpty()) {
			// The activity's context is cast back to the activity to reach its dialog list, so
			// that context must be this activity.
			CustomerCounselingActivity oParentActivity = (CustomerCounselingActivity) activity.context;
			ConfirmDialog oPopup = new ConfirmDialog(activity.context, oParentActivity.dialogList);
			oPopup.setCancelable(false);
			oPopup.setTitle(activity.getResources().getString(R.string.login_required_title));
			oPopup.setMessage(alertText);
			oPopup.setPositiveButton(R.string.common_button_ok, new CounselingAlertDismissListener(this));
			oPopup.showDialog();
		} else {
			String userName = activity.nameInput.getText().toString();
			// Example: parts 010, 1234 and 5678 give 010-1234-5678.
			String phone = activity.phoneInput1.getText().toString() + "-" + activity.phoneInput2.getText().toString() + "-"
					+ activity.phoneInput3.getText().toString();
			String email = activity.emailInput.getText().toString();
			String subject = activity.titleInput.getText().toString();
			String smsAgree = activity.smsAgreeCheckBox.isChecked() ? "Y" : "N";

			String appInstalled;
			if (NetworkHelper.isPackageInstalled(activity.packageName)) {
				appInstalled = "Y";
			} else {
				appInstalled = "N";
			}

			StringBuilder builder = new StringBuilder();
			builder.append("[Appsplay][" + activity.contentName + "]\n");
			builder.append("작성 페이지 정보 : [" + activity.packageName + "][" + activity.versionCode + "][" + activity.versionName + "][설치여부("
					+ appInstalled + ")]\n");
			// The customer's installed version line is added only when the package is found on the
			// device.
			if (appInstalled.equals("Y")) {
				builder.append("고객 설치 정보 : [" + activity.packageName + "][" + NetworkHelper.getPackageVersionCode(activity.packageName) + "]["
						+ NetworkHelper.getPackageVersionName(activity.packageName) + "]\n");
			}
			builder.append(activity.contentInput.getText().toString());
			// Every newline, including the ones the user typed, becomes <br/> before sending.
			String content = builder.toString().replace("\n", "<br/>");
			activity.sendCounseling(userName, phone, smsAgree, email, subject, content);
		}

	}
}
