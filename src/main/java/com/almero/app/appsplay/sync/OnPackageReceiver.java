/*
 * Receives the system broadcasts for package installs and removals and, when the user is logged in
 * or the member state is 1, reports each change to PackageSyncManager with flag "C" (installed),
 * "U" (updated) or "D" (removed). Any exception is swallowed after a trace call.
 */
package com.almero.app.appsplay.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;

/**
 * 패키지 처리를 시스템 BCast로 전달받는다.
 *
 */
public class OnPackageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			if ( (AppsPlayUtil.isLoggedIn()) || (AppSettings.getInstance().getMemberState() == 1) ) {
				
				String actionMessage = "Action = " + intent.getAction();
				Logger.traceEntry();
				String dataMessage = "Data = " + intent.getData();
				Logger.traceEntry();
				
				String data = intent.getData().toString();
				// The data URI has the form "package:name", so the text after the last colon is
				// the package name; for example, "package:com.example.app" gives
				// "com.example.app".
				String packageName = data.substring(data.lastIndexOf(':') + 1, data.length());
				
				if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
				{
					// Package added.
					boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
					
					String replacingMessage = "EXTRA_REPLACING : "+ replacing;
					Logger.traceCall();
					
					// An update delivers both a removal and an add, each with EXTRA_REPLACING
					// true. Only the removal reports it (as "U"), so each update is sent once.
					if( false == replacing )
						PackageSyncManager.getInstance().reportPackageChange(packageName, "C");
					
				}		
				else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
				{
					// Package removed.
					boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		            
					String replacingMessage = "EXTRA_REPLACING : "+ replacing;
					Logger.traceCall();
					
					if( replacing )
						PackageSyncManager.getInstance().reportPackageChange(packageName, "U");
					else
						PackageSyncManager.getInstance().reportPackageChange(packageName, "D");
					
				}
			}
		} catch (Exception e) {
			e.getMessage();
			Logger.traceMark();
		}
	}
}
