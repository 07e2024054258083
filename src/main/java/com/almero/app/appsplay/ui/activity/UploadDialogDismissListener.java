/*
 * OK button listener for the upload-disabled dialog built by CategoryUploadClickListener; a click
 * only dismisses the dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class UploadDialogDismissListener implements DialogInterface.OnClickListener 
{
	final CategoryUploadClickListener owner;
	
	UploadDialogDismissListener(final CategoryUploadClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) 
	{
		dialog.dismiss();
	}
}
