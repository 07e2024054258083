/*
 * Click handler that sets the terms screen's flipper to child 2, one of the pages the sibling
 * listeners reach with indices 0 to 3.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class TncPageTwoClickListener implements View.OnClickListener
{
    final OptionMyPageTncActivity activity;

    TncPageTwoClickListener(OptionMyPageTncActivity tncActivity)
    {
        super();
        activity = tncActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.flipper.setDisplayedChild(2);
    }
}
