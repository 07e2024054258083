/*
 * Receives broadcasts and, for each intent, builds text labels for its action, data and component,
 * calling Logger.traceEntry around each step; it keeps no state and sends nothing back.
 */
package com.almero.app.appsplay.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.log.Logger;

public class CoreReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.toString();
		Logger.traceEntry();
		String action = "--- Action : " + intent.getAction();
		Logger.traceEntry();
		String data = "--- Data : " + intent.getData();
		Logger.traceEntry();
		String cmp = "--- Component : " + intent.getComponent();
		Logger.traceEntry();
	}
}
