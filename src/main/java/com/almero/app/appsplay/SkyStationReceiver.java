/*
 * Traces receipt of a station broadcast through Logger.traceCall; the summary it assembles reads
 * PACKAGENAME, VERSIONNAME and RESPONSE, with RESPONSE defaulting to -1 when absent.
 */
package com.almero.app.appsplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.log.Logger;

public class SkyStationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String msgDisplay = "";		
		msgDisplay += "SkyStationReceiver onReceive " + 
				"pkgName=" + intent.getStringExtra("PACKAGENAME") + ";" +
				"verName=" + intent.getStringExtra("VERSIONNAME") + ";" +				
				"res=" + intent.getIntExtra("RESPONSE", -1);
		
		Logger.traceCall();
	}
}
