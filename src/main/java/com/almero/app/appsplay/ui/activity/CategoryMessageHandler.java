package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides the activity's bottom layout when a message with what 2 or 4 arrives, ignores all other
 * codes, and passes each message on to Handler.handleMessage.
 */
final class CategoryMessageHandler extends Handler {

	final CategoryResultActivity activity;
	
	CategoryMessageHandler(CategoryResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
			case 4:
				activity.bottomLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
