/*
 * Click handler that sets the terms screen's flipper to child 0, the same as the back and reset
 * listeners do.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class TncFirstPageClickListener implements View.OnClickListener
{
    final OptionMyPageTncActivity activity;

    TncFirstPageClickListener(OptionMyPageTncActivity tncActivity)
    {
        super();
        activity = tncActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.flipper.setDisplayedChild(0);
    }
}
