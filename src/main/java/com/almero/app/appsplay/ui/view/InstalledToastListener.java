/*
 * Click handler that only shows the msg_toast_installed_app string as a default toast, read from
 * the detail view's resources; it starts nothing.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.util.ToastType;

final class InstalledToastListener
	implements View.OnClickListener
{
    final DetailCommonView detailView;

    InstalledToastListener(DetailCommonView view)
    {
        detailView = view;
    }

    @Override
    public final void onClick(View view)
    {
        ToastType.showToast(ToastType.DEFAULT_TYPE, 0, detailView.getResources().getString(R.string.msg_toast_installed_app));
    }
}
