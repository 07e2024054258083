/*
 * Tries to launch the captured app by package name and shows the running-fail toast only when
 * NetworkHelper.launchApp returns false.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.ui.content.AppDetail;
import com.almero.app.appsplay.util.ToastType;

final class RunFailToastListener
	implements View.OnClickListener
{
    final DetailCommonView detailView;
    final AppDetail app;

    RunFailToastListener(DetailCommonView view, AppDetail appdetail)
    {
        detailView = view;
        app = appdetail;
    }

    @Override
    public final void onClick(View view)
    {
        // A true result means launchApp dealt with the start, and nothing else happens here.
        if(!NetworkHelper.launchApp(app.getPackageName()))
            ToastType.showToast(ToastType.DEFAULT_TYPE, 0, detailView.getResources().getString(R.string.msg_toast_runningfail));
    }
}
