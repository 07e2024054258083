/*
 * Dialog button handler that runs the detail view's handleButtonAction for the app captured at
 * construction and then dismisses the dialog, whichever button index arrives.
 */
package com.almero.app.appsplay.ui.view;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.content.AppDetail;

final class ConfirmDialogListener
	implements android.content.DialogInterface.OnClickListener
{
    final DetailCommonView detailView;
    final AppDetail app;

    ConfirmDialogListener(DetailCommonView view, AppDetail appdetail)
    {
        detailView = view;
        app = appdetail;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        detailView.handleButtonAction(app);
        dialoginterface.dismiss();
    }
}
