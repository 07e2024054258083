/*
 * Click handler for a second-level message entry: it hides the message area and calls
 * scheduleMessageTimer with zero, and for type 2 it also opens the present dialog with the label,
 * title and link captured at construction.
 */
package com.almero.app.appsplay.ui.activity;

import android.text.SpannableString;
import android.view.View;

import com.almero.app.appsplay.network.log.Logger;

final class Level2ClickListener implements View.OnClickListener {

    final MainActivity activity;

    final int type;

    final SpannableString label;

    final String title;

    final String linkUrl;

    Level2ClickListener(MainActivity a_Inst, int a_eType, SpannableString a_oLabel, String a_sTitle, String a_sLinkUrl) {
        this.activity = a_Inst;
        this.type = a_eType;
        this.label = a_oLabel;
        this.title = a_sTitle;
        this.linkUrl = a_sLinkUrl;
    }

    @Override
    public final void onClick(View a_oView) {
        String traceMessage = "::: Level2 Layout Clicked ::: type=" + type;
        Logger.traceCall();
        activity.messageAreaLayout.setVisibility(View.GONE);
        MainActivity.scheduleMessageTimer(activity, 0);

        // Any other type code only hides the area.
        if (2 == type) {
            MainActivity.showPresentDialog(activity, label, title, linkUrl);
        }
    }

}// class
