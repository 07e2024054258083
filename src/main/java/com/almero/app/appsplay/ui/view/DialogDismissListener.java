/*
 * Dialog button handler that dismisses the dialog it was clicked in, whichever button index is
 * passed, and runs no other action.
 */
package com.almero.app.appsplay.ui.view;

import android.content.DialogInterface;

final class DialogDismissListener
	implements android.content.DialogInterface.OnClickListener
{
    final DetailCommonView detailView;

    DialogDismissListener(DetailCommonView view)
    {
        detailView = view;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
