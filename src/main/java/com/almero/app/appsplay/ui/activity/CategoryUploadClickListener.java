/*
 * Upload button handler for CategoryResultActivity, chosen by AppConfig.entryType. Values 0, 6,
 * and 11 or above open the design file list. Any other value shows a cancelable ConfirmDialog,
 * registered in the activity's dialogList, saying upload is disabled; its OK button only dismisses
 * it.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.view.View;

import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.util.DesignHomeLauncher;

final class CategoryUploadClickListener implements View.OnClickListener 
{
	final CategoryResultActivity activity;
	
	CategoryUploadClickListener(final CategoryResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) 
	{
		// entryType 6 fails the second test and opens the file list; 10 passes all three tests and
		// gets the dialog.
		if( AppConfig.entryType != 0 
				&& AppConfig.entryType != 6
				&& AppConfig.entryType < 11 ) {
			ConfirmDialog builder = new ConfirmDialog(activity, activity.dialogList);
			builder.setCancelable(true);
			builder.setTitle(activity.getResources().getString(R.string.error_title_noti));
			builder.setMessage(activity.getResources().getString(R.string.designhome_upload_disabled));
			builder.setPositiveButton(R.string.common_button_ok, new UploadDialogDismissListener(this));
			builder.showDialog();
		} else {
			DesignHomeLauncher.openDesignFileList(activity);
		}
		
	}

}
