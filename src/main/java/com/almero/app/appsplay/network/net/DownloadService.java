/*
 * Android service that keeps one DownloadScheduler thread running and holds a static registry of
 * DownloadThread tasks keyed by content id. The static methods act on those tasks under the class
 * lock; cancel, stopTask and abort also remove the task, while pause leaves it registered. onError
 * unregisters a failed list unless its first record is ready, then forwards the list to the
 * application's download callback.
 */
package com.almero.app.appsplay.network.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.NetworkCallback;
import com.almero.app.appsplay.network.log.Logger;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadService extends Service implements NetworkCallback {

    /**
     * Static and volatile, so the scheduler outlives a service instance and each thread reads the
     * latest reference.
     */
    static volatile DownloadScheduler worker = null;
    static ConcurrentHashMap<String, DownloadThread> tasks = new ConcurrentHashMap<String, DownloadThread>();

    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
    	Logger.traceCall();
        super.onDestroy();
        
        // Cancels the scheduler only while it runs, then drops the reference so the next
        // onStartCommand creates a fresh one.
        if(worker != null && worker.isAlive()) {
            worker.cancel();
        }
        
        if(worker != null ) {
        	worker = null;
        }
        
        Logger.traceEntry();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        Logger.traceEntry();
        // A live scheduler is interrupted instead of a second one being started.
        if(worker != null && worker.isAlive()) {
        	Logger.traceEntry();
        	worker.interrupt();
        	
        } else {
        	Logger.traceEntry();
			worker = new DownloadScheduler(this, this);
			worker.start();
			
        }

        // START_STICKY asks the system to restart the service if it is killed; intent is not read
        // here, so a null intent on restart takes the same path.
        return START_STICKY;
    }
    
    /*---------------- ApplicationInterface implementation methods ----------------*/

    public synchronized static void cancel(String cid) {
    	String message = "cid : " +  cid;
    	Logger.traceEntry();
    	try {
            if(tasks != null && tasks.get(cid) != null) {
                DownloadThread task = tasks.get(cid);
                task.cancel();
                tasks.remove(cid);
            }
    	} catch(Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
    private synchronized static void stopTask(String cid) {
    	String message = "cid : " +  cid;
    	Logger.traceEntry();
    	try {
            // An unknown cid gives null; the NullPointerException is caught and printed and
            // nothing is removed. abort and pause behave the same way.
            DownloadThread task = tasks.get(cid);
            
            task.pause();
            tasks.remove(cid);
            
    	}catch(Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
    /**
     * Pauses every registered download task.
     */
    public synchronized static void stopAll() {
        // The concurrent map's iterator lets stopTask remove keys while this loop runs.
        Iterator iter = tasks.keySet().iterator();
        while(iter.hasNext()) {
            String key = (String)iter.next();
            stopTask(key);
        }
    }

    /**
     * Pauses the download task with a status log and unregisters it.
     */
    public synchronized static void abort(String cid) {
    	try {
            DownloadThread task = tasks.get(cid);
            task.pauseWithStatusLog();
            tasks.remove(cid);
    	} catch(Exception ex) {
    		ex.printStackTrace();
    	}
    }

    public synchronized static void pause(String cid) {
    	try {
	        DownloadThread task = tasks.get(cid);
	        task.resumeFromSuspend();
        } catch(Exception ex) {
    		ex.printStackTrace();
    	}

    }

    @Override
    public final void onError(PartList list) {
    	Logger.traceCall();
    	
    	try {
    		// An empty list throws in get(0); the catch only logs, and the callback below still
    		// runs.
    		if(!((TransferRecord)list.get(0)).stats.ready)
    			tasks.remove(list.key);
    	}catch(Exception ex) {
    		String message = ex.getMessage();
    		Logger.traceEntry();
    	}
    	try {
            AtlasApplication.downloadCallback.onError(list);
        }catch(Exception ex) {
        	Logger.traceEntry();
        	ex.printStackTrace();
        }
    }

    @Override
    public final void onResponse(TransferRecord famContent) {
    	Logger.traceCall();
    }

}
