/*
 * Dialog button handler that trims activity.searchKeyword to at most 60 bytes in the platform
 * default charset. It puts the trimmed keyword back in the search box with the cursor at the end,
 * then dismisses the dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class CategorySearchBackspaceListener implements DialogInterface.OnClickListener
{ 
	final CategoryResultActivity activity;
	
	CategorySearchBackspaceListener(final CategoryResultActivity activity)
	{
		this.activity = activity;		
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) 
	{
		// Drop trailing characters until the query fits in 60 bytes
		do {
			// The loop runs at least once, so one character is always dropped. A 62-byte ASCII
			// keyword loses two characters over two passes.
			activity.searchKeyword = activity.searchKeyword.substring(0, activity.searchKeyword.length() - 1);
		} while(activity.searchKeyword.getBytes().length > 60);
		
		activity.searchInput.setText(activity.searchKeyword);
		activity.searchInput.setSelection(activity.searchKeyword.length());
		dialog.dismiss();
	}
}
