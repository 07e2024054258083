/*
 * Timer task for PackageSyncService. It reschedules the next run and then asks PackageSyncManager
 * to request the server's app list; exceptions are printed.
 */
package com.almero.app.appsplay.sync;

import com.almero.app.appsplay.network.log.Logger;

import java.util.TimerTask;

final class PackageSyncTask extends TimerTask {
	
	final PackageSyncService service;
	
	PackageSyncTask(PackageSyncService service)
	{
		this.service =  service;
	}

	/**
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public final void run() {
		
		try 
		{
			Logger.traceEntry();
			
			
			// Rescheduling before the request is sent means the next run is already queued if
			// sending throws.
			service.scheduleSync();
			PackageSyncManager.getInstance().sendInstalledApps();
		
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
