/*
 * Reacts to Wi-Fi state changes when PhoneModel.isHighLevel() is true: each change clears the
 * shared waiting flag, and once Wi-Fi is enabled it posts an empty message to WifiHandler after 10
 * seconds, which starts the update-period request.
 */
package com.almero.app.appsplay.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.network.log.Logger;

public class WifiBroadcast extends BroadcastReceiver {
	/**
	 * Shared with WifiHandler, which sets it while an update-period response is being acted on, so
	 * further responses in the same Wi-Fi cycle are ignored.
	 */
	boolean waiting = false;
	public Handler handler = new WifiHandler(this);
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String message = "WiFiBroadcast~~~~ : " + intent.getAction();
		Logger.traceCall();
		
		if (context == null || intent == null) return;
		
		if (PhoneModel.isHighLevel()) {
			String action = intent.getAction();
			
			if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION) ) {
				WifiManager wM = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				
				if(wM != null){
					int wifiState = wM.getWifiState();
					waiting = false;
				    
					if( wifiState == WifiManager.WIFI_STATE_ENABLED){
				    	handler.sendEmptyMessageDelayed(0, 10000);
				    }
				}
			}
		}
	}
}
