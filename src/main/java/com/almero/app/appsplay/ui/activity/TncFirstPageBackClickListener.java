/*
 * Click handler that sets the terms screen's flipper back to child 0. The first-page and reset
 * listeners do exactly the same thing.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class TncFirstPageBackClickListener implements View.OnClickListener
{
    final OptionMyPageTncActivity activity;

    TncFirstPageBackClickListener(OptionMyPageTncActivity tncActivity)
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
