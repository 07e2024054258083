/*
 * Click handler that hides the main activity's message area and calls scheduleMessageTimer with
 * zero, the same steps CloseBannerClickListener performs.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.network.log.Logger;

final class HideBannerClickListener implements View.OnClickListener {

    final MainActivity activity;

    HideBannerClickListener(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void onClick(View a_oView) {
        Logger.traceCall();
        activity.messageAreaLayout.setVisibility(View.GONE);
        MainActivity.scheduleMessageTimer(activity, 0);
    }

}
