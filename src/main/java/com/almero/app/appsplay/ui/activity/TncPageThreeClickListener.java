/*
 * Click handler that sets the terms screen's flipper to child 3, the highest index any of the
 * terms listeners use.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class TncPageThreeClickListener implements View.OnClickListener
{
    final OptionMyPageTncActivity activity;

    TncPageThreeClickListener(OptionMyPageTncActivity tncActivity)
    {
        super();
        activity = tncActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.flipper.setDisplayedChild(3);
    }
}
