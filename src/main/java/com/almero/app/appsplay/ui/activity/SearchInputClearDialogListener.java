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
			// Always drops at least one character, even when the text already fits. getBytes()
			// counts bytes in the platform default charset.
			activity.searchText = activity.searchText.substring(0, activity.searchText.length()-1);
		} while (activity.searchText.getBytes().length > 60);
		
		activity.searchEdit.setText(activity.searchText);	
		// The caret goes to the end of the shortened text.
		activity.searchEdit.setSelection(activity.searchText.length());
		
		ditdialog.dismiss();
	}
}
