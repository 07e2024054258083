/*
 * Relays a theme agent's registration result to the rest of the app. The font, icon-pack and
 * design-home response actions map to an EXTRADATA value of 0, 1 and 2, and any other action is
 * ignored. A result of 1 shows an install-ended toast and broadcasts THEME_REGIST_COMPLETE. Any
 * other result, including a missing extra that reads as 0, broadcasts THEME_REGIST_ERROR instead.
 * Both broadcasts carry the package name and that mapped value.
 */
package com.almero.app.appsplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.util.ToastType;

public class ThemeAgentReceiver extends BroadcastReceiver {
	private static final String ACTION = "android.intent.action.ALMERO_FONT_REGIST_RESPONSE";
	private static final String ACTION_ICONPACK = "android.intent.action.ALMERO_ICONPACK_REGIST_RESPONSE";
	private static final String ACTION_DESIGNHOME = "android.intent.action.ALMERO_DESIGNHOME_REGIST_RESPONSE";

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String packageName = intent.getStringExtra("package_name");
		int res = intent.getIntExtra("result", 0);
		String cid = intent.getStringExtra("CID");
		int nid = -1;
		
		if(intent.getAction().equals(ACTION)) {
			nid = 0;
		} else if(intent.getAction().equals(ACTION_ICONPACK)) {
			nid = 1; 
		} else if(intent.getAction().equals(ACTION_DESIGNHOME)) {
			nid = 2; 
		} else {
			return;
		}
		
		if( res == 1)
		{
			ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, context.getResources().getString(R.string.msg_toast_install_ended));
			String msg = "[THEME_REGIST_COMPLETE]" + packageName+", NID :"+ nid;
			Logger.traceEntry();
			
			Intent completeIntent = new Intent(DownloadStatus.THEME_REGIST_COMPLETE.toString());
        	completeIntent.putExtra("PACKAGE", packageName);
        	completeIntent.putExtra("EXTRADATA", nid);
        	
        	// CID is forwarded only when present and non-empty, so listeners must handle its
        	// absence.
        	if(cid != null && !cid.isEmpty()) completeIntent.putExtra("CID", cid);
        	
        	AtlasApplication.getContext().sendBroadcast(completeIntent);
		}
		else
		{
			String msg = "[THEME_REGIST_ERROR]" + packageName + ", NID :"+ nid;
			Logger.traceEntry();
			
			Intent errorIntent = new Intent(DownloadStatus.THEME_REGIST_ERROR.toString());
			errorIntent.putExtra("PACKAGE", packageName);
			errorIntent.putExtra("EXTRADATA", nid);
			
			if(cid != null && !cid.isEmpty()) errorIntent.putExtra("CID", cid);
			
			AtlasApplication.getContext().sendBroadcast(errorIntent);
		}
	}

}
