/*
 * Dialog button handler that queues the activity's current request in pendingRequests, then starts
 * the real-name web activity for a result through the stack manager, passing 21 and 10001.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class RealnameWebLaunchAltListener implements android.content.DialogInterface.OnClickListener {
	final DetailViewActivity activity;

	RealnameWebLaunchAltListener(DetailViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int value) {
		activity.pendingRequests.add(activity.a_oRequest);
		Intent intent = new Intent(activity, MembershipRealnameWebActivity.class);
		ActivityStackManager.getInstance().startActivityForResultAtDepth(activity, intent, 21, 10001);
	}
}
