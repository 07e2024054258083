/*
 * Offers static entry points that store part lists in an upload queue database and that cancel,
 * delete or pause queued items. Responses and errors go on to AtlasApplication.uploadCallback. A
 * static list of pending upload threads is shared across calls, and onError drops each thread
 * whose task list is the failed one.
 */
package com.almero.app.appsplay.network.net;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.NetworkCallback;
import com.almero.app.appsplay.network.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public final class UploadController implements NetworkCallback {
    /**
     * Shared static state read and trimmed by onError.
     */
    private static ArrayList<UploadThread> pending;
    static {
    	pending = new ArrayList<UploadThread>();
    }
    private static UploadController instance = new UploadController();

    
	/**
	 * Part lists are stored only when singlePart is true; otherwise nothing is queued.
	 */
	public static void enqueue(final PartList partList) {
		String msg = "UploadController, request, queue : " + partList.singlePart + ", br : " + partList.cancellable;
		Logger.traceCall();

		try {
			
			/*
			 * store repository for waiting
			 */
			if (partList.singlePart) {
				UploadQueueDatabase queue = new UploadQueueDatabase(AtlasApplication.getContext());
				queue.enqueue(partList);
			}
			
		} catch(Exception e) {
			// If storing fails, each record gets the exception as its error. The callback's
			// onError runs once per record, each time with the whole list, and a throwing callback
			// is only logged.
			String errmsg = "Exception : " + e.getMessage();
			Logger.traceEntry();

			for (Object item : partList) {
				TransferRecord record = (TransferRecord) item;
				record.stats.error = e;
				
				try {
					AtlasApplication.uploadCallback.onError(partList);
				} catch(Exception ee){
					ee.printStackTrace();
					Logger.traceEntry();
				}
			}
		}
	}

	@Override
	public void onError(PartList arrays) {
		// Iterates a clone so removing from pending does not break the iteration.
		final ArrayList<UploadThread> threads = (ArrayList<UploadThread>) pending.clone();
		for (Iterator<UploadThread> iterator = threads.iterator(); iterator.hasNext();) {
			
			final UploadThread thread = iterator.next();

			try {
				// Compares by identity, so only the same list instance matches, not an equal copy.
				if (arrays == thread.getTasks()) {
					pending.remove(thread);
				}
			} catch(Exception e) {
				// A thread whose check throws is removed anyway.
				try {
					pending.remove(thread);
				} catch(Exception e1) {}
			}
		}
	}

	@Override
	public void onResponse(TransferRecord item) {
		try {
			// Failures in the application callback are printed and logged, never passed to the
			// caller.
			AtlasApplication.uploadCallback.onResponse(item);
		} catch(Exception e){
			e.printStackTrace();
			Logger.traceEntry();
		}
	}

	public static void deleteFile(String itemKey) {
		UploadQueueDatabase queue = new UploadQueueDatabase(AtlasApplication.getContext());
		queue.cancelItem(itemKey);
	}

	public static void removeUpload(String queueID) {
		new UploadQueueDatabase(AtlasApplication.getContext());
		UploadQueueDatabase.cancelUpload(queueID);
	}


	public static void clearAll() {
		Logger.traceEntry();
		UploadQueueDatabase queue = new UploadQueueDatabase(AtlasApplication.getContext());
		// Delegates to pauseAll on a fresh queue database instance.
		queue.pauseAll();
	}
}
