/*
 * Validates the upload form before submitting. The title is checked first, then the description.
 * An empty field shows a non-cancelable confirm dialog naming it. When both hold text,
 * UploadSubmitRunnable runs 200 ms later on the activity's handler.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class UploadSubmitClickListener implements android.view.View.OnClickListener {
	final DesignhomeUploadActivity activity;

	UploadSubmitClickListener(DesignhomeUploadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final String s = activity.titleInput.getText().toString();
		// isEmpty rejects only zero length, so a title of spaces passes; with both fields empty,
		// only the title message is shown.
		if (!s.isEmpty()) {
			final String s3 = activity.descInput.getText().toString();
			if (!s3.isEmpty()) {
				activity.handler.postDelayed(new UploadSubmitRunnable(this), 200L);
				return;
			}
			// The dialog list comes from the activity's context cast to DesignhomeUploadActivity.
			ConfirmDialog confirmDialog = new ConfirmDialog(activity.context, ((DesignhomeUploadActivity)activity.context).dialogList);
			confirmDialog.setCancelable(false);
			confirmDialog.setTitle(activity.getResources().getString(R.string.upload_contents_confirm));
			confirmDialog.setMessage(activity.getResources().getString(R.string.enter_designhome_desc));
			confirmDialog.setPositiveButton(R.string.common_button_ok, new DescErrorDismissListener(this));
			confirmDialog.showDialog();
		}
		else {
			ConfirmDialog confirmDialog2 = new ConfirmDialog(activity.context, ((DesignhomeUploadActivity)activity.context).dialogList);
			confirmDialog2.setCancelable(false);
			confirmDialog2.setTitle(activity.getResources().getString(R.string.upload_contents_confirm));
			confirmDialog2.setMessage(activity.getResources().getString(R.string.enter_designhome_title));
			confirmDialog2.setPositiveButton(R.string.common_button_ok, new TitleErrorDismissListener(this));
			confirmDialog2.showDialog();
		}
	}
}
