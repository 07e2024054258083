/*
 * Click handler that closes the terms screen by finishing its activity, which returns the user to
 * the screen below it.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class TncCloseClickListener implements View.OnClickListener
{
    final OptionMyPageTncActivity activity;

    TncCloseClickListener(OptionMyPageTncActivity tncActivity)
    {
        super();
        activity = tncActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
