/*
 * Tidies a download queue table once, on a background thread. Inside one transaction it deletes
 * rows in a finished, cancelled, install or theme-result state. It then resets rows caught
 * mid-download back to DOWNLOAD_WAIT so they can be picked up again. After a commit it sets the
 * shared static DownloadQueue.initCorrected flag, so later runs return at once, and starts
 * DownloadService. A failure is logged, rolls back both statements and leaves the flag false, so a
 * later run tries again.
 */
package com.almero.app.appsplay.network.net;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.network.log.Logger;

final class DownloadStatusResetThread extends Thread {
	
    /**
     * Only used to open a writable database on the queue's storage.
     */
    final DownloadQueue helper;
    /**
     * Table name, spliced directly into both SQL statements.
     */
    String queueName;
    
	public DownloadStatusResetThread(DownloadQueue parent, String queue ) {
		this.helper = parent;
		this.queueName = queue;
	}

    @Override
    public final void run() {
    	// Skips the whole reset once a previous run has committed.
    	if (DownloadQueue.initCorrected) 
    		return;
    	
    	Logger.traceEntry();
    	SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            
            /* delete finished, cancelled and installed entries */
            StringBuilder query = new StringBuilder();
            // Deletes rows matching eight labels: DOWNLOAD_COMPLETE, DOWNLOAD_CANCEL,
            // INSTALL_START, INSTALL_COMPLETE, INSTALL_ERROR, THEME_INSTALL_COMPLETE,
            // THEME_REGIST_COMPLETE and THEME_REGIST_ERROR. Waiting, paused, errored, verifying,
            // suspended, THEME_REGIST_START and UNKNOWN rows are kept.
            query.append("DELETE from ").append(queueName)
                 .append(" WHERE ")
                 .append("status").append(" = '").append(DownloadStatus.DOWNLOAD_COMPLETE.toString()).append("' ")
                 .append("OR  ").append("status").append(" = '").append(DownloadStatus.DOWNLOAD_CANCEL.toString()).append("' ")
                 .append("OR  ").append("status").append(" = '").append(DownloadStatus.INSTALL_START.toString()).append("' ")
                 .append("OR  ").append("status").append(" = '").append(DownloadStatus.INSTALL_COMPLETE.toString()).append("' ")
                 .append("OR  ").append("status").append(" = '").append(DownloadStatus.INSTALL_ERROR.toString()).append("' ")
                 .append("OR  ").append("status").append(" = '").append(DownloadStatus.THEME_INSTALL_COMPLETE.toString()).append("' ")
                 .append("OR  ").append("status").append(" = '").append(DownloadStatus.THEME_REGIST_COMPLETE.toString()).append("' ")
                 .append("OR  ").append("status").append(" = '").append(DownloadStatus.THEME_REGIST_ERROR.toString()).append("'");
            
            
            Logger.traceEntry();
            db.execSQL(query.toString());
            
            
            /* update DOWNLOAD_PROGRESS, DOWNLOAD_START -> DOWNLOAD_WAIT */
            query = new StringBuilder();
            // Rows left in DOWNLOAD_START or DOWNLOAD_PROGRESS are put back to DOWNLOAD_WAIT so
            // the service treats them as queued.
            query.append("UPDATE ").append(queueName)
                 .append(" SET ")
                 .append("status").append(" = '").append(DownloadStatus.DOWNLOAD_WAIT.toString()).append("'")
                 .append(" WHERE ")
                 .append("status").append(" = '").append(DownloadStatus.DOWNLOAD_PROGRESS.toString()).append("'")
                 .append(" OR ")
                 .append("status").append(" = '").append(DownloadStatus.DOWNLOAD_START.toString()).append("'");
            
            
            Logger.traceEntry();
            db.execSQL(query.toString());
            
            
            // Without this, endTransaction in the finally block rolls back both the delete and the
            // update.
            db.setTransactionSuccessful();
            
            
            // Reached only after both statements succeed, so a failed run leaves the flag false.
            DownloadQueue.initCorrected = true;
            
            
            // Started after the commit so the service reads the corrected statuses.
            Intent serviceIntent = new Intent(AppsPlayApplication.getContext(), DownloadService.class);
            AppsPlayApplication.getContext().startService(serviceIntent);
    	} 
    	catch (Exception e) {
        	String msg = "Error : " + e.getMessage();
            Logger.traceEntry();
            Log.e("DownloadStatusResetThread", msg, e);
        }
        finally {
            // db stays null only when getWritableDatabase threw. Otherwise endTransaction commits
            // or rolls back before the database is closed.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

}
