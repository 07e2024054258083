/*
 * Android service that keeps one UploadMonitor thread running and holds a static registry of
 * UploadThread tasks keyed by content id. cancel and stopTask act on a task and remove it from the
 * registry, abort leaves it registered, and onError unregisters a failed list unless its first
 * record is ready, then forwards the list to the application's upload callback.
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

public class UploadService extends Service implements NetworkCallback {

    /**
     * Static and volatile, so the monitor outlives a service instance and each thread reads the
     * latest reference.
     */
    static volatile UploadMonitor worker = null;
    static ConcurrentHashMap<String, UploadThread> tasks = new ConcurrentHashMap<String, UploadThread>();

    public UploadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
    	Logger.traceCall();
        super.onDestroy();
        
        // Asks the monitor to stop only while it runs, then clears the reference so the next start
        // creates a new monitor.
        if(worker != null && worker.isAlive()) {
            worker.requestStop();
        }
        if(worker != null) {
        	worker = null;
        }
        Logger.traceEntry();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        Logger.traceCall();
        if(worker != null && worker.isAlive()) {
        	Logger.traceEntry();
        	worker.interrupt();
        } else {
        	Logger.traceEntry();
            worker = new UploadMonitor(this, this);
            worker.start();
        }

        // The system restarts the service after it is killed; intent is not read, so a null intent
        // on restart takes the same path.
        return START_STICKY;
    }

    
    /*---------------- ApplicationInterface implementation methods ----------------*/

    public synchronized static void cancel(String cid) {
    	String message = "cid : " +  cid;
    	Logger.traceEntry();
    	try {
            if(tasks != null && tasks.get(cid) != null) {
                UploadThread task = tasks.get(cid);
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
            // nothing is removed, as in abort.
            UploadThread task = tasks.get(cid);
            
            task.pause();
            tasks.remove(cid);
            
    	}catch(Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
    /**
     * Pauses every registered image upload task.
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
     * Resumes the image upload task; it stays registered.
     */
    public synchronized static void abort(String cid) {
    	try {
            UploadThread task = tasks.get(cid);
            task.resume();
            
    	} catch(Exception ex) {
    		ex.printStackTrace();
    	}
    }

    @Override
    public final void onError(PartList list) {
    	Logger.traceCall();
    	try {
    		// Removes by label, so a task is unregistered only if it was stored under the list's
    		// label; an empty list throws in get(0) and is only logged.
    		if(!((TransferRecord)list.get(0)).stats.ready)
    			tasks.remove(list.label);
    	}catch(Exception ex) {
    		String message = ex.getMessage();
    		Logger.traceEntry();
    	}
    	try {
    		AtlasApplication.uploadCallback.onError(list);
        }catch(Exception ex) {
        	Logger.traceEntry();
        	ex.printStackTrace();
        }
    }

    @Override
    public final void onResponse(TransferRecord requestInfo) {
    	Logger.traceCall();
    }

}
