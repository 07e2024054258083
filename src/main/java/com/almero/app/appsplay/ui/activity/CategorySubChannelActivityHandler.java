/*
 * Handles messages for the channel activity. Message codes 2 and 4 hide its bottom layout, and
 * every message still reaches the base Handler afterwards.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CategorySubChannelActivityHandler extends Handler {

    final CategorySubChannelActivity activity;

    CategorySubChannelActivityHandler(CategorySubChannelActivity a_oActivity) {
        this.activity = a_oActivity;
    }

    @Override
    public void handleMessage(Message a_oMsg) {
    	    	
    	switch (a_oMsg.what) {
		case 2:
		case 4:

			this.activity.bottomLayout.setVisibility(View.GONE);
		default:
			break;
		}
        super.handleMessage(a_oMsg);
    }
}
