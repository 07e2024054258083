/*
 * Dialog button handler that removes characters from the end of savedText one at a time until its
 * byte length is 60 or less. It then puts the shortened text back in the search field with the
 * cursor at the end and dismisses the dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class ManSearchTrimDialogListener
    implements android.content.DialogInterface.OnClickListener {
    final SmartFinderSelectManActivity activity;

    ManSearchTrimDialogListener(SmartFinderSelectManActivity smartfinderman) {
        activity = smartfinderman;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        do
            activity.savedText = activity.savedText.substring(0, -1 + activity.savedText.length());
        while (activity.savedText.getBytes().length > 60);
        activity.searchInput.setText(activity.savedText);
        activity.searchInput.setSelection(activity.savedText.length());
        dialog.dismiss();
    }
}
