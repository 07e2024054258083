/*
 * Dialog click handler that starts an implicit activity for a fixed action in the default and
 * alternative categories, logs the intent, then finishes every tracked activity except the bottom
 * entry of ActivityStackManager's stack.
 */
package com.almero.app.appsplay.ui.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.almero.app.appsplay.network.log.Logger;

final class StartApkManagerListener implements DialogInterface.OnClickListener {
	final SkyAccountManager owner;
	final Activity activity;

	StartApkManagerListener(SkyAccountManager owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		try {
			Intent intent = new Intent();
			intent.setAction("com.almero.app.apkmanager.appexe");
			intent.addCategory("android.intent.category.DEFAULT");
			intent.addCategory("android.intent.category.ALTERNATIVE");
			this.activity.startActivity(intent);
			Logger.logFormatted("Intent : %s", intent.toString());
			Logger.traceEntry();
			// Runs only if startActivity did not throw; when no activity matches, the exception
			// skips this cleanup and is only traced.
			ActivityStackManager.getInstance().finishAllExceptRoot();
		} catch (Exception exception) {
			Logger.traceEntry();
		}
	}
}
