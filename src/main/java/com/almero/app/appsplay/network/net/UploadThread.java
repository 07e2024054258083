/*
 * Uploads the records of a PartList in order, on this thread, each as a multipart HTTP POST. For
 * each record, run() builds a new client, turns the record's extras into request headers, and
 * attaches two files plus the string parameters. It then executes the request and stores the
 * response in the record's stats. Progress and status go out as NetworkHelper broadcasts, and
 * single-part lists also get a final status report. cancel(), pause() and threadResume() run on
 * other threads and act on the shared cancelled flag, state field and in-flight request.
 */
package com.almero.app.appsplay.network.net;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class UploadThread extends Thread {
	public static boolean verbose = false;
	// Task list to upload
	PartList tasks;	
	// 업로드 취소 여부
	private boolean cancelled = false;
	/**
	 * pause() and cancel() overwrite state, and the single-part branch of run() reads it to pick
	 * the final status; resumeState keeps this starting value for threadResume().
	 */
	private UploadStatus state = UploadStatus.UPLOAD_START;
	private UploadStatus resumeState = state;
	public UploadThread(PartList taskRecord) {
		this.tasks = taskRecord;
	}
	
	/**
	 * Header names are upper-cased before storing, so lookups such as "CONTENT-LENGTH" and
	 * "CONTENT-TYPE" match however the server spelled them.
	 */
	private static void copyHeaders(TransferRecord task, Header[] headers) {
		for (int i = 0; i < headers.length; ++i) {
			String headerName = headers[i].getName();
			String headerValue = headers[i].getValue();
			headerName = headerName.toUpperCase();
			task.stats.extras.put(headerName, headerValue);
		}
	}
	
	/**
	 * 재시도
	 */
	private int attempt = 1;
	private final int minAttempts = 1;
	private final int maxAttempts = 2;
	private int failures = 0;
	private int retries = 0;
	
	@Override
	public final void run() {
		// Sequentially execute tasks
		for (TransferRecord oRecord : (Iterable<TransferRecord>) tasks) {			
			try {
				if (tasks.cancellable) {
					NetworkHelper.sendUploadBroadcast(tasks.label,oRecord,UploadStatus.UPLOAD_START);
				}
				// ================================================================
				// Prepare HTTP connection
				// ================================================================
				String startMessage = "Start, URL : " + oRecord.info.url;
				Logger.traceEntry();

				String methodMessage = "Http Method : " + oRecord.info.state.getMethod();
				Logger.traceEntry();
										
				DefaultHttpClient oClient = new DefaultHttpClient();
				
				HttpParams params = oClient.getParams();
				// 15000 ms, which is 15 seconds, applies both to opening the connection and to
				// waiting for data on it; the retry handler below allows 3 retries, including
				// requests that were already sent.
				HttpConnectionParams.setConnectionTimeout(params, 15000);
				HttpConnectionParams.setSoTimeout(params, 15000);
				oClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));
				// Kept in the volatile field so cancel() on another thread can abort this exact
				// request.
				currentRequest = new HttpPost(oRecord.info.url);
				// 요청 메시지에 헤더 정보 설정			
				for(String key : (Set<String>) oRecord.info.extras.keySet()){
					String value = (String)oRecord.info.extras.get(key);
					currentRequest.addHeader(key, value);				
				}
				
				Header headers[] = currentRequest.getAllHeaders();
				Logger.traceEvent();

				// ================================================================
				// Prepare HTTP request body
				// ================================================================
				try {
					// Loop & set file parameters
					Iterator<String> iterator = oRecord.info.params.keySet().iterator();
					// items must hold at least two paths, with the image at index 0 and the second
					// file at index 1; their combined length is the denominator for progress.
					File crashFile = new File((String) oRecord.info.items.get(0));
					File dhfFile = new File((String) oRecord.info.items.get(1));
					long totalSize = crashFile.length() + dhfFile.length();
					String sizeMessage = "Image File : " + crashFile + ", DHF File : " + dhfFile + ", Total size : " +totalSize;
					Logger.traceCall();
					
					/* progress tracking capability to get a count of bytes transferred
					 * and wrap in a progress-tracking entity class */					
					UploadProgressListener listener = new UploadProgressListener(this,totalSize,oRecord);				
					// The listener broadcasts only when progress has moved at least 3% since its
					// last report; with a total of 2,000,000 bytes, that means at least 60,000 new
					// bytes.
					ProgressEntity entity = new ProgressEntity(org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE,"xxxxx", Charset.forName("UTF-8"),listener);
					entity.addPart("UPLOAD_IMAGE", new app.files.FileDataSource(crashFile, "image/png", '\0'));
					entity.addPart("UPLOAD_FILE", new app.files.FileDataSource(dhfFile, "binary/octet-stream", '\0'));				
					
					// Each entry of info.params becomes a UTF-8 text part named after its key. An
					// encoding failure is rethrown as IOException and reaches the outer catch.
					for (; iterator.hasNext();) {
						String strParamName = iterator.next();
						String strParamValue = (String) oRecord.info.params.get(strParamName);
						org.apache.http.entity.mime.content.StringBody body = null;
						//add string parameter
						try {
							body = new org.apache.http.entity.mime.content.StringBody(strParamValue, Charset.forName("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							throw new IOException(e.getMessage());
						}
						entity.addPart(strParamName, body);
					}
					
					currentRequest.setEntity(entity);
				} catch (UnsupportedEncodingException e) {
					Logger.traceEntry();
					throw e;
				} catch (Exception e) {
					e.getMessage();
					Logger.traceEntry();
					throw e;
				}								
								
				Map<String, String> params2 = oRecord.info.params;								
				Logger.traceState();
				
				// ================================================================
				// Connect and read the response
				// ================================================================
				try {				
						
					// connect to the upload server and request data via HTTP POST
					HttpResponse oResponse = oClient.execute(currentRequest);
					oRecord.stats.failed = true;
					this.attempt = 1;
					// save the response Information 
					copyHeaders(oRecord, oResponse.getAllHeaders());
					oResponse.getAllHeaders();
					Logger.traceEvent();
					try {
						Integer.parseInt((String) oRecord.stats.extras.get("CONTENT-LENGTH"));
					} catch (Exception e) {
					}
					
					final int responseCode = oResponse.getStatusLine().getStatusCode();					
					String responseMessage = "upload response, code : " + responseCode;
					Logger.traceCall();
					
					// On 200, the response entity goes into stats.error; the check below treats a
					// non-null value there as success.
					if (200 == responseCode) {
						oRecord.stats.error = oResponse.getEntity();
						NetworkHelper.sendUploadBroadcast(tasks.label, oRecord, UploadStatus.UPLOAD_COMPLETE,null);	
					} else {
						// progressB keeps the status code for the message built below; for
						// example, 500 produces "Http Error : 500".
						oRecord.stats.progressA = -1; // unrecognized non-success response
						oRecord.stats.progressB = responseCode;
						String errorMessage = "Http Error : " + responseCode + ", URL : " + oRecord.info.url;
						Logger.traceExit();						
						// Only 404 broadcasts an error at this point; other non-200 codes are
						// reported through the single-part handling that follows.
						if (404 == responseCode) {
							NetworkHelper.sendUploadBroadcast(tasks.label, oRecord, UploadStatus.UPLOAD_ERROR, null);
						}
					}

				} catch (Exception e) {
					// Aborting releases the connection before the exception is rethrown to the
					// outer handler.
					if (currentRequest != null) {
						currentRequest.abort();
					}
					String exceptionMessage = "Exception 발생, URL : " + oRecord.info.url;
					Logger.traceEntry();
					throw e;
				} finally {
					// Clearing the field in finally means cancel() will not try to abort a request
					// that has already finished; each record's client is shut down here.
					currentRequest = null; // drop the request reference
					// clean up resources:
					oClient.getConnectionManager().shutdown();
				}

				// Reached when the reply was not 200, because only a 200 sets stats.error.
				if (oRecord.stats.error == null) {
					if (tasks.singlePart) {
						NetworkHelper.sendUploadBroadcast(tasks.label, oRecord, UploadStatus.UPLOAD_ERROR);
						// Setting an IOException makes the final single-part check report
						// UPLOAD_ERROR instead of UPLOAD_COMPLETE.
						oRecord.stats.error = new IOException("Http Error : " + oRecord.stats.progressB);
					}
				
					if (tasks.singlePart) {
						String resultMessage = "Uploader 결과, status : " + state;
						Logger.traceEntry();
						if (state == UploadStatus.UPLOAD_CANCEL || state == UploadStatus.UPLOAD_PAUSE) {
							oRecord.stats.ready = true;
						} else {
							Object result = oRecord.stats.error;
						}
						Logger.traceEntry();
					}
				}
		
				// cancel() only sets the flag, so the loop stops after the current record.
				if (cancelled)
					break;
			} catch (Exception e) {
				oRecord.stats.error = e;
				// report the original request and the error:
				oRecord.info.listener.onResponse(oRecord);
				if (cancelled)
					break;
			}
		
			// The final status is chosen in a fixed order. A user cancel on a cancellable list
			// broadcasts cancel. A cancel or pause state is passed to the queue. An Exception in
			// the first record's error means UPLOAD_ERROR, and anything else means
			// UPLOAD_COMPLETE. Every branch then calls onError with the whole list.
			if(tasks.singlePart){
				String uploadResultMessage = "Upload result, status : " + state.toString() + ", isCancel : " + cancelled;
				Logger.traceCall();
				
				if (cancelled && tasks.cancellable) {
					NetworkHelper.sendUploadBroadcast(tasks.label,(TransferRecord) tasks.get(0), UploadStatus.UPLOAD_CANCEL);			
				} else if (state == UploadStatus.UPLOAD_CANCEL || state == UploadStatus.UPLOAD_PAUSE) {
					AtlasApplication.getRequestQueue().updateStatus(tasks.label,state);
				} else if(((TransferRecord) tasks.get(0)).stats.error instanceof Exception == true) {
					Logger.traceCall();
					AtlasApplication.getRequestQueue().updateStatus(tasks.label,UploadStatus.UPLOAD_ERROR);
					if (tasks.cancellable) {
						NetworkHelper.sendUploadBroadcast(tasks.label,(TransferRecord) tasks.get(0), UploadStatus.UPLOAD_ERROR);
					}
				} else {
					AtlasApplication.getRequestQueue().updateStatus(tasks.label,UploadStatus.UPLOAD_COMPLETE);
					if (tasks.cancellable) {
						NetworkHelper.sendUploadBroadcast(tasks.label,(TransferRecord) tasks.get(0), UploadStatus.UPLOAD_COMPLETE);
					}
				}
				((TransferRecord) tasks.get(0)).info.listener.onError(tasks);
			}
		} // ... end for(oRecord : tasks)
	}//..run() end
	
	/**
	 * Written by run() and read by cancel() on another thread, so it is volatile.
	 */
	private volatile HttpPost currentRequest = null;
	
	/**
	 * Reads the field once into a local, so a concurrent reset to null between the check and
	 * abort() cannot cause a failure. The interrupt and the abort stop a blocked request.
	 */
	public final void cancel() {
		cancelled = true;
		
		this.interrupt();	
		HttpPost request = currentRequest;
		if (request != null) {
			request.abort();
		}
		
		state = UploadStatus.UPLOAD_CANCEL;
		NetworkHelper.sendUploadBroadcast(tasks.key, (TransferRecord) tasks.get(0), UploadStatus.UPLOAD_CANCEL);
	}//..cancel() end
	
	/**
	 * Stops nothing by itself: it changes state, which run() reads when choosing the final status,
	 * and broadcasts only for cancellable lists.
	 */
	public final void pause() {
		state = UploadStatus.UPLOAD_PAUSE;	
		if (tasks.cancellable) {
			NetworkHelper.sendUploadBroadcast(tasks.label,(TransferRecord) tasks.get(0), state);
		}
	}
	
	/**
	 * Acts only when state is UPLOAD_SUSPEND. It restores resumeState and interrupts the thread;
	 * holding the thread's own monitor serializes callers.
	 */
	public final void threadResume(){
   		synchronized (this) {
   			if (state == UploadStatus.UPLOAD_SUSPEND) {
   				state = resumeState;
   				this.interrupt();
   				String resumeMessage = "checkNetworkStatus : threadResume : "+ state;
   				Logger.traceEntry();
   			}
    	}
	}
	
	public final PartList getTasks() {
	    return tasks;
	}
}//..class end
