/*
 * Service that triggers app-list syncs on a timer. onCreate() schedules the first run, each
 * PackageSyncTask reschedules the next one, and onDestroy() cancels the pending timer. onBind()
 * returns null, so the service cannot be bound.
 */
package com.almero.app.appsplay.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.almero.app.appsplay.network.log.Logger;

import java.util.Timer;

public class PackageSyncService extends Service 
{
    // One hour
    private final long intervalMs = 60 * 60 * 1000;
    
    private Timer timer = null;
    
    private PackageSyncTask syncTask = null;
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	
    /** Called when the service is first created. */
    @Override
    public void onCreate() 
    {
        super.onCreate();
		
		Logger.traceEntry();
		scheduleSync();
    }
    
    /**
     * Replaces any pending timer with a new one-shot run 12 hours away (12 × 3,600,000 ms =
     * 43,200,000 ms). Because each task calls back here, runs repeat about every 12 hours.
     */
    final void scheduleSync()
    {
    	if( timer != null )
    	{
    		timer.cancel();
    		timer.purge();
    		timer = null;
    		syncTask = null;
    	}
    	
    	timer = new Timer();
    	syncTask = new PackageSyncTask(this);

    	timer.schedule(syncTask, 12 * intervalMs);
    }
    
    @Override
    public void onDestroy()
    {
    	if( timer != null )
    	{
    		timer.cancel();
    		timer.purge();
    		timer = null;
    		syncTask = null;
    	}
    	super.onDestroy();
    }
    
}
