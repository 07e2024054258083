/*
 * Dialog button handler that dismisses the clicked dialog for any button and leaves
 * SmartFinderSelectGenreActivity's state untouched.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class GenreDialogDismissListener implements DialogInterface.OnClickListener {
    final SmartFinderSelectGenreActivity activity;
    GenreDialogDismissListener(SmartFinderSelectGenreActivity smartfindergenre) {
        activity = smartfindergenre;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
