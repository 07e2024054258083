/*
 * Starts, tracks and cancels transfers. start hands a single-part list to a DownloadQueue and runs
 * any other list on its own DownloadThread, with INSTANCE as every record's listener and the
 * thread kept in a static list. onError drops the thread whose list failed, onResponse forwards
 * each result to the application's download callback, and cancelIdle cancels threads with no
 * record in a download state. cancel, remove and cancelAll go through a new DownloadQueue on each
 * call.
 */
package com.almero.app.appsplay.network.net;

import android.os.Handler;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.NetworkCallback;
import com.almero.app.appsplay.network.log.Logger;

import java.util.ArrayList;

/**
 * 다운로드 스케줄러
 */
public final class TaskManager implements NetworkCallback {

    private static TaskManager INSTANCE = new TaskManager();
    //앱 다운로드 큐
    private static ArrayList<DownloadThread> runningTasks = new ArrayList<DownloadThread>();

    /**
     * 다운로드 큐에서의 실행
     */
    public static void start(final PartList requestList) {

    	try{
    		if(requestList.singlePart) {
    			DownloadQueue queue = new  DownloadQueue(AtlasApplication.getContext());
                queue.enqueue(requestList);
    		}
    		else {
    			for(TransferRecord content : requestList) {
    				// Set before the thread starts, so its callbacks reach INSTANCE from the first
    				// one.
    				content.info.listener = INSTANCE; //call back
    			}
    			final DownloadThread task = new DownloadThread(requestList);
    			task.start();
    			runningTasks.add(task);
    		}
    	}catch(Exception ex) {
    		String message = "Exception : " + ex.getMessage();
    		Logger.traceEntry();
    		// Each record gets the exception as its error; a failing callback is caught inside the
    		// loop, so later records are still marked.
    		for(TransferRecord content : requestList) {
    			content.stats.error = ex;
	    		try {
	        		AtlasApplication.downloadCallback.onError(requestList);
	            } catch (Exception e) {
	                e.printStackTrace();
	                Logger.traceEntry();
	            }
    		}
    	}
    }

    /**
     * Removes the thread that handled the given request list from the running tasks.
     */
    @Override
    public final void onError(PartList requestList) {
    	for(DownloadThread task : (ArrayList<DownloadThread>)runningTasks.clone()) { //동시 접근 회피용
    		try{
	    		// Matches by identity, so only the very list object given to start clears its
	    		// thread.
	    		if(requestList == task.getRequestList())
	    		{
	    			runningTasks.remove(task);
	    		}
    		}catch(Exception ex) {
    			try {
    				// If reading the task's list throws, the task is dropped anyway.
    				runningTasks.remove(task);
    			} catch(Exception e) {
    			}
    		}
    	} //end of for
    }

    /**
     * 다운로드 결과 전달.
     */
    @Override
    public final void onResponse(TransferRecord requestInfo) {
    	try {
            // A failing or null callback is caught here, so the exception does not reach the
            // caller.
            AtlasApplication.downloadCallback.onResponse(requestInfo);
        }catch(Exception ex) {
        	ex.printStackTrace();
        	Logger.traceEntry();
        }
    }

    
    public static void cancelIdle(final Handler handle) 
    {
        final ArrayList<DownloadThread> cloneArray = (ArrayList<DownloadThread>)runningTasks.clone();
        {
            Boolean isDownload;
            String message = "================cancel===================cloneArray" + cloneArray.size();
            Logger.traceCall();
            for(DownloadThread task : cloneArray)
            {
                try
                {
                    // Reset for each task; any one record in a download state marks the whole task
                    // as a download and keeps it running.
                    isDownload = false;
                    
                    for ( TransferRecord pl : task.getRequestList() ) 
                    {
                        // state must hold an ApiEndpoint; a null or another type throws here, and
                        // the catch skips that task without cancelling it.
                        switch((ApiEndpoint)(pl.info.state))
                        {
                             case API_DOWNLOAD_REQUEST:
                             case API_DOWNLOAD_1_GET_HEADER:
                             case API_DOWNLOAD_2_GET_URL:
                             case API_DOWNLOAD_3_IN_DOWNLOAD:
                             case API_DOWNLOAD_4_OUT_DOWNLOAD:
                             case API_DOWNLOAD_5_HISTORY:
                             case API_CLIENT_DOWNLOAD_REQUEST:
                             case API_DOWNLOAD_CHANNEL_APP_IN_DOWNLOAD:
                             case API_DOWNLOAD_CHANNEL_APP:
                             case API_VEGAAPP_AUTO_DOWNLOAD:
                                 {
                                     isDownload = true;
                                 }break;
                             default:
                                 break;
                        }
                    }
                    
                    message = "================isDownload===================" + isDownload;
                    Logger.traceCall();
                    if(!isDownload)
                    {
                        // Dropped from the list only when cancelForHandler reports true.
                        if(task.cancelForHandler(handle) == true){
                            Logger.traceCall();
                            runningTasks.remove(task);
                        }
                    }
                    
                    
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }

        }
    }
    
    /**
     * 다운로드 취소
     * @param cid
     */
    public static void cancel(String cid) {
    	// cancel, remove and cancelAll act on the queue only; threads in runningTasks are left
    	// alone.
    	new DownloadQueue(AtlasApplication.getContext()).pause(cid);
    }

    /**
     * 다운로드 큐에서 삭제
     * @param cid
     */
    public static void remove(String cid) {
    	DownloadQueue downloadQueue = new DownloadQueue(AtlasApplication.getContext());
    	downloadQueue.cancel(cid);
    }

    /**
     * 모든 다운로드 중지
     */
    public static void cancelAll() {

    	Logger.traceEntry();
    	DownloadQueue downloadQueue = new DownloadQueue(AtlasApplication.getContext());
        downloadQueue.pauseAll();
    }
}
