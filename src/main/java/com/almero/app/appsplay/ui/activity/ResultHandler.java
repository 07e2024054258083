/*
 * Handler for the result activity: messages with what 2 or 4 hide the bottom layout, and every
 * message is then passed to the default Handler behaviour.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ResultHandler extends Handler {
    /** The activity. */
    final CategoryVegaAppResultActivity activity;

    ResultHandler(final CategoryVegaAppResultActivity parent) {
        super();
        this.activity = parent;
    }

    @Override
    public final void handleMessage(final Message msg) {
        int what = msg.what;

        switch (what) {
            case 2:
            case 4:
                activity.bottomLayout.setVisibility(View.GONE);
                break;
        }
        super.handleMessage(msg);
    }
}
