/*
 * Forwards every click to the detail view's checkMobileNetworkAndStart with the app detail
 * captured at construction, so each listener instance stays bound to one app.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

import com.almero.app.appsplay.ui.content.AppDetail;

final class AppActionClickListener
	implements android.view.View.OnClickListener
{
    final DetailCommonView detailView;
    final AppDetail app;

    AppActionClickListener(DetailCommonView view, AppDetail appdetail)
    {
        detailView = view;
        app = appdetail;
    }

    @Override
    public final void onClick(View view)
    {
    	detailView.checkMobileNetworkAndStart(app);
    }
}
