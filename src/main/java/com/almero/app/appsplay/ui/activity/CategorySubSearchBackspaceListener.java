/*
 * Dialog button handler for CategorySubActivity that trims extraText to at most 60 bytes. It
 * writes the text back to the search box with the cursor at the end, then dismisses the dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class CategorySubSearchBackspaceListener implements DialogInterface.OnClickListener 
{
	final CategorySubActivity activity;
	
	CategorySubSearchBackspaceListener(final CategorySubActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) 
	{
		// Drop trailing characters until the text fits in 60 bytes
		do {
			// The loop always drops at least one character. A 61-byte ASCII text loses one
			// character, then passes the check.
			activity.extraText = activity.extraText.substring(0, activity.extraText.length() - 1);
		} while(activity.extraText.getBytes().length > 60);
		
		activity.searchInput.setText(activity.extraText);
		activity.searchInput.setSelection(activity.extraText.length());
		dialog.dismiss();
	}
}
