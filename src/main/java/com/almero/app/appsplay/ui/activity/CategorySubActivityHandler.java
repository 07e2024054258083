/*
 * Handles messages posted to the category sub activity's handler. Message codes 2 and 4 hide the
 * activity's bottom layout, and every message is then passed to the base Handler.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CategorySubActivityHandler extends Handler {

    final CategorySubActivity activity;

    CategorySubActivityHandler(CategorySubActivity a_oActivity) {
        this.activity = a_oActivity;
    }

    @Override
    public void handleMessage(Message a_oMsg) {
    	switch (a_oMsg.what) {
		case 2:
		case 4:

			activity.bottomLayout.setVisibility(View.GONE);
		default:
			break;
		}
        super.handleMessage(a_oMsg);
    }
}
