/*
 * Click handler for the banner close control: it hides the main activity's message area, then
 * calls MainActivity.scheduleMessageTimer with zero as the repeat count argument.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.network.log.Logger;

/**
 * Hides the message area.
 */
final class CloseBannerClickListener implements View.OnClickListener {

    final MainActivity activity;

    CloseBannerClickListener(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void onClick(View a_oView) {
        Logger.traceCall();
        activity.messageAreaLayout.setVisibility(View.GONE);
        MainActivity.scheduleMessageTimer(activity, 0);
    }

}
