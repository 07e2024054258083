/*
 * Dialog button handler that shortens the activity's search text until its default-charset byte
 * length is 60 or less, puts it back in the input with the cursor at the end, and dismisses the
 * dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class SearchInputClearDialogListener implements DialogInterface.OnClickListener {

	private final SearchInputActivity activity;
	
	SearchInputClearDialogListener(SearchInputActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(DialogInterface ditdialog, int nWhich) {
	    
		// trim the text until it fits into 60 bytes
		do {
			// The do-while drops one character before the first check, so at least one is removed;
			// a 62-byte text loses characters until 60 or fewer bytes remain.
			activity.str = activity.str.substring(0, activity.str.length()-1);
		} while (activity.str.getBytes().length > 60);
		
		activity.searchInput.setText(activity.str);	
		activity.searchInput.setSelection(activity.str.length());
		
		ditdialog.dismiss();
	}
}
