/*
 * Handler that, on any message, sets RESULT_OK on MembershipRegisterCompleteAcvitity, finishes it
 * and calls ActivityStackManager's finishNonRootActivities; the message contents are never read.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class MembershipRegisterCompleteHandler extends Handler {
	final MembershipRegisterCompleteAcvitity activity;
	/**
	 * The implicit super() binds this Handler to the Looper of the thread that creates it.
	 */
	MembershipRegisterCompleteHandler(MembershipRegisterCompleteAcvitity object) {
		activity = object;
	}
	@Override
	public final void handleMessage(Message msg) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		ActivityStackManager.getInstance().finishNonRootActivities();
	}
}
