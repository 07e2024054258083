/*
 * Handles taps on the main screen's message area. It hides that area, passes 0 to the screen's
 * message timer, then has MainActivity's static helper act on the update list.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.network.log.Logger;

final class MainMessageClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainMessageClickListener(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    /**
     * Closes the message area before refreshing the upgrade info.
     */
    @Override
    public final void onClick(View a_oView) {
        Logger.traceCall();
        activity.messageAreaLayout.setVisibility(View.GONE);
        // The timer call comes after the area is hidden and before the update list is handled.
        MainActivity.scheduleMessageTimer(activity, 0);
        MainActivity.restartWithUpdateList(activity);
    }

}
