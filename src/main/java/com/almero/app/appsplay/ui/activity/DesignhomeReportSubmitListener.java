/*
 * Submits the selected report option and requires text only for the free-text option. When the
 * checked position equals feedbackOptionCount and the text field is empty, a non-cancelable error
 * dialog is shown and nothing is sent. Otherwise sendReport gets the option and the text, which
 * stays empty for the fixed options.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class DesignhomeReportSubmitListener implements View.OnClickListener {
	final DesignhomeReportActivity activity;

	DesignhomeReportSubmitListener(DesignhomeReportActivity drad_) {
		activity = drad_;
	}

	@Override
	public void onClick(View v) {
		// With nothing checked, getCheckedItemPosition returns ListView.INVALID_POSITION (-1),
		// which is passed on as is.
		int selectedOption = activity.feedbackListView.getCheckedItemPosition();
		String content = "";
		
		if (selectedOption == DesignhomeReportActivity.feedbackOptionCount) {
			content = activity.reportInput.getText().toString();

			if (content.isEmpty()) {
				DesignhomeReportActivity oParentActivity = (DesignhomeReportActivity) activity.context;
				ConfirmDialog oPopup = new ConfirmDialog(activity.context, oParentActivity.dialogList);
				oPopup.setCancelable(false);
				oPopup.setTitle(activity.getResources().getString(R.string.error_title_noti));
				oPopup.setMessage(activity.getResources().getString(R.string.socialreviewlistactivity_review_hint));
				oPopup.setPositiveButton(R.string.common_button_ok, new DesignhomeReportAlertDismissListener(this));
				
				oPopup.showDialog();
				return;
			}
		}
		
		activity.sendReport(selectedOption, content);
	}
}
