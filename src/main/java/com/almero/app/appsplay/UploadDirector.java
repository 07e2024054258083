/*
 * Prepares upload requests, hands them to the upload queue, and turns their results into status
 * broadcasts and handler messages. The single eager instance registers itself as the application's
 * upload callback when the class loads, so onResponse and onError receive results for records
 * queued by sendRequests. sendRequests first checks login for each record, then builds headers and
 * a JSON body for upload requests. Records that fail either pass are reported through onResponse
 * and removed, and the rest go to UploadController. onResponse lets processUpload broadcast a
 * status from the response code and, unless that settles the record, decodes text bodies and posts
 * the record to its handler. onError either broadcasts an error or re-queues the folder for
 * verification.
 */
package com.almero.app.appsplay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.NetworkCallback;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartKind;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.network.net.UploadController;
import com.almero.app.appsplay.network.net.UploadStatus;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.DisplayUtils;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadDirector implements NetworkCallback 
{
	
	/**
	 * Created eagerly at class initialisation, so the constructor's registration runs as soon as
	 * any member of this class is first used, including the static sendRequests.
	 */
	private static UploadDirector INSTANCE = new UploadDirector();
	
	public static UploadDirector getInstance() {
		return INSTANCE;
	}
	
	private UploadDirector() {
		// Stores this instance in AppsPlayApplication.uploadCallback, making it reachable there as
		// the NetworkCallback for upload results.
		AppsPlayApplication.uploadCallback = this;
	}
	
	
	 public static void sendRequests( final PartList folder) 
	 {
		 String strTmp;
		 // An empty folder is only traced, and nothing is queued or reported.
		 if(folder.size() <= 0)
		 {
			 Logger.traceMark();
			 return;
		 }
		 else 
		 {
			 strTmp = "UploadDirector :: request :: caller=" + (new Throwable()).getStackTrace()[1].getClassName() + " :: line=" + (new Throwable()).getStackTrace()[1].getLineNumber();
			 Logger.traceStart();
			 strTmp = "UploadDirector :: request :: folder.get(0).request.api=" + folder.get(0).info.state;
			 Logger.traceStart();
		 }
		 
		 
		 // Collects records that fail validation; they are removed after the loop instead of while
		 // the folder is being iterated.
		 ArrayList<TransferRecord> badRequests = new ArrayList<TransferRecord>();
		 for( TransferRecord rec : folder) 
		 {
			try 
			{
				switch((ApiEndpoint)rec.info.state) 
				{
				case API_UPLOAD_REQUEST:
				{
					// An upload needs both a stored auth token and a logged-in state; a token
					// without a login is reported with its own message, so the two cases can be
					// told apart.
					String strAuthToken = SkyAccountManager.getInstance().getAuthToken();
					if(strAuthToken == null ) 
					{
						Logger.traceCall();
						throw new UploadException("NO_AUTHTOKEN");
					}
					if(!AppsPlayUtil.isLoggedIn()) {
						throw new UploadException("EXIT_AUTHTOKEN_BUT_NOLOGIN");
					}
					// The token goes out as the SKY-Token header in the record's extras map, which
					// the second pass extends with the other headers.
					rec.info.extras.put("SKY-Token", strAuthToken);
					strTmp = "SKY-Token :::: " + strAuthToken;
					Logger.traceCall();
					// Skips to the next record so that control does not fall into the default
					// branch and its extra login check.
					continue;
				}
				default :
				{
					// Other endpoints need a login only when rec.info.done is set; otherwise they
					// pass unchecked.
					if(rec.info.done) 
					{//인증이 필요한 경우 
						if(!AppsPlayUtil.isLoggedIn())
							throw new UploadException("EXIT_AUTHTOKEN_NOLOGIN_CHECK");
					}
				}
				}
			}
			catch(UploadException e) 
			{
				e.printStackTrace();
				// The failed record carries the exception as its error and goes straight to
				// onResponse; for an upload request processUpload broadcasts UPLOAD_ERROR, and the
				// record is then posted to its handler if it has one.
				badRequests.add(rec);
				rec.stats.error = e;
				INSTANCE.onResponse(rec);
			}
		 }
		 
		for( TransferRecord bad : badRequests) {
			folder.remove(bad);
		}
		// Emptied so the second pass can reuse the list for its own failures.
		badRequests.clear();
		
		for( TransferRecord rec : folder) 
		{
			switch((ApiEndpoint)rec.info.state) {
				case API_UPLOAD_REQUEST : 
				{
					// An upload record must carry a ContentItem as its result; otherwise it is
					// failed the same way as in the first pass.
					if(!(rec.info.result instanceof ContentItem)) 
					{
						Logger.traceCall();
						rec.stats.error = new Exception("request.extraData에 ItemData가 없음");
						badRequests.add(rec);
    					INSTANCE.onResponse(rec);
						continue;
					}
					
					ContentItem item = (ContentItem)rec.info.result;
    				
    				// Announces the record as waiting under the folder's label before its headers
    				// are built.
    				NetworkHelper.sendUploadBroadcast(folder.label, rec, UploadStatus.UPLOAD_WAIT);
    				
					//header
					rec.info.extras.put("Content-Type", "multipart/form-data;boundary=xxxxx");
					rec.info.extras.put("accept","application/json");

							
					Context context = AppsPlayApplication.getContext();
    				PackageInfo i;
					String strAgent = "AppsPlay;" ;
    				try 
    				{
						// The agent header is "AppsPlay;" followed by the installed versionName;
						// if the package lookup fails, only the prefix is sent.
						i = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
						strAgent += i.versionName ;
					} catch (PackageManager.NameNotFoundException e) {
						strTmp = "Error : " + e.getMessage();
	    				Logger.traceEntry();
					}
					rec.info.extras.put("SKY-Agent", strAgent );
					
					// AppConfig.useDeviceModel chooses between the device's upper-cased model name
					// and a fixed model string.
					if(AppConfig.useDeviceModel) {
						rec.info.extras.put("SKY-Model", android.os.Build.MODEL.toUpperCase());	
					}else{
						rec.info.extras.put("SKY-Model", "IM-A760S");
					}
					
					rec.info.extras.put("SKY-Resolution", DisplayUtils.getResolution(AppsPlayApplication.getContext()));
					
					String strOs = android.os.Build.VERSION.RELEASE;
					// Keeps only major.minor of the OS release: "4.4.2" splits into three parts
					// and becomes "4.4", while "10" has one part and stays as it is.
					String[] strTokens = strOs.split("\\.");
					if(strTokens.length > 1) strOs = strTokens[0]+"."+strTokens[1];
					rec.info.extras.put("SKY-OS", strOs );
    				
					// The member number is added to params before the body is serialised below, so
					// it ends up in the JSON body.
					rec.info.params.put("mno", MemberPrefs.getInstance().getMno());

    				
        			
        			//body
    				if(rec.info.mode != PartKind.RowInput ) {
    					rec.info.mode = PartKind.RowInput;
    					rec.info.savePath = toJson(rec.info.params);
    				}
    				try 
        			{
        				// Any exception from the endpoint's addPart drops the record and reports
        				// it through onResponse, like the earlier failures.
        				rec.info.state.addPart(rec);
					} catch (Exception e) 
					{
						e.printStackTrace();
						rec.stats.error = e;
						INSTANCE.onResponse(rec);
						badRequests.add(rec);
						continue;
					}
    				strTmp = "rec.request.rowData:" + rec.info.savePath;
        			
    				// Set once any upload record is prepared; onError broadcasts or re-queues only
    				// for folders with cancellable set.
    				folder.cancellable = true;
    				folder.singlePart = true;
				}//end api_upload_request
				default : 
					break;
			}
		}
		
		// Failures from the second pass are removed before queuing, and a folder left empty is not
		// enqueued.
		for( TransferRecord bad : badRequests) {
			folder.remove(bad);
		}
		
		for( TransferRecord rec : folder) {
			strTmp = "url : " + rec.info.url;
			Logger.traceEntry();
		}
		
		if( folder.size() > 0)
			UploadController.enqueue(folder);
	}
	 
	@Override
	public final void onResponse( TransferRecord rec)
	{
		// Created before the try so the catch block can deliver the record through the same
		// message.
		Message msg = new Message();
	    Logger.traceCall();

    	try 
		{
    		
    		// A record with stats.ready set is only logged; nothing is broadcast or posted to its
    		// handler.
    		if( rec.stats.ready )
	        {
	    		String strTmp = "tester - 취소된 Request : " + rec.info.state.toString();
	    		Logger.traceEntry();
	        } 
    		else if(!processUpload(rec))
	        {	    	
	    		// Reached when processUpload returns false, meaning the record still has to reach
	    		// its handler; true means the broadcast was the whole outcome.
	    		String ContentType = "";
	        	if(rec.stats.extras.get("CONTENT-TYPE") == null) {
	    			ContentType = "";
	    		}else {
	    			ContentType = ((String)rec.stats.extras.get("CONTENT-TYPE")).toUpperCase(Locale.ROOT);
	    		}
	        	
	        	String strTmp = ">>> UploadDirector >>> response >>> ContentType: " + ContentType;
	        	Logger.traceCall();
	        	// An error that is not an Exception holds the raw response bytes. For XML, JSON,
	        	// HTML and JavaScript content types it becomes a String in the platform default
	        	// charset; other types keep the bytes. Matching is by prefix on the upper-cased
	        	// header, so "application/json; charset=utf-8" takes the APPLICATION/JSON branch.
	        	if(!( rec.stats.error instanceof Exception) ){
		        	if(ContentType.toUpperCase().startsWith("TEXT/XML")) {			
						rec.stats.error = new String((byte[])rec.stats.error);		
					}else if(ContentType.toUpperCase().startsWith("APPLICATION/XML")) 
					{		
						rec.stats.error = new String((byte[])rec.stats.error);		
					}else if(ContentType.toUpperCase().startsWith("TEXT/JSON")) 
					{
						rec.stats.error = new String((byte[])rec.stats.error);
						if(AppConfig.debugMode) {
							Logger.traceEntry();
						}
					}else if(ContentType.toUpperCase().startsWith("APPLICATION/JSON")) 
					{
						rec.stats.error = new String((byte[])rec.stats.error);
						if(AppConfig.debugMode) {
						   Logger.traceEntry();
						}

					}else if(ContentType.toUpperCase().startsWith("TEXT/HTML")) 
					{
						rec.stats.error = new String((byte[])rec.stats.error);
						Logger.traceCall();
					}else if(ContentType.toUpperCase().startsWith("TEXT/JAVASCRIPT")) 
					{
						rec.stats.error = new String((byte[])rec.stats.error);
						Logger.traceEntry();
					}
	        	}
				    		
	    		msg.obj = rec;
	    		// Without a handler, the result is dropped after processing.
	    		if ( rec.info.handler != null) {
	    			rec.info.handler.sendMessage(msg);
	    		}
	        }
		} catch (Exception e) 
		{ 	
			// Any failure here, such as an error value that is not a byte array, replaces the
			// error with the exception, and the record is still posted.
			e.printStackTrace();
			rec.stats.error = e;
			msg.obj = rec;
			if ( rec.info.handler != null)
				rec.info.handler.sendMessage(msg);

		}
	}
	

	/**
	 * Broadcasts the status of a finished record and returns true when the caller need not forward
	 * it. Only API_UPLOAD_REQUEST is handled; other endpoints return false.
	 */
	private static Boolean processUpload( TransferRecord rec) 
	{
		String strTmp = "processUpload api: " + rec.info.state;
		Logger.traceCall();
		Boolean ret = false;
		
		ApiEndpoint api = (ApiEndpoint)rec.info.state;
		switch(api) 
		{
		case API_UPLOAD_REQUEST : 
		{
			// A transport failure is broadcast as UPLOAD_ERROR under rec.info.tag and returns
			// false, so onResponse still posts the exception to the handler.
			if( rec.stats.error instanceof Exception ) 
			{
				Logger.traceCall();
				NetworkHelper.sendUploadBroadcastWithName( rec.info.tag, rec, "", UploadStatus.UPLOAD_ERROR);
				break;
			}else
			{
				try 
				{
						// The status comes from the CODE header as a decimal string; a missing or
						// non-numeric value throws, is logged by the catch below, and leaves ret
						// false.
						int code = Integer.parseInt((String)rec.stats.extras.get("CODE"));
						switch(code) 
						{
						// 402 and 404 are broadcast under the request's cid parameter rather than
						// the tag.
						case 402 :
						case 404 :
							Logger.traceCall();
							NetworkHelper.sendUploadBroadcastWithName( (String)rec.info.params.get("cid") , rec, "", UploadStatus.UPLOAD_ERROR);
							ret = true;
							break;
						
						// For 324 with a handler, a JSON body {"code":"324"} and an
						// APPLICATION/JSON content type are written into the record, and ret stays
						// false. onResponse then decodes that body to a String and posts it.
						// Without a handler, the broadcast is the whole outcome.
						case 324 :
							Logger.traceCall();
							NetworkHelper.sendUploadBroadcastWithName( rec.info.tag, rec, "", UploadStatus.UPLOAD_ERROR);
							if ( rec.info.handler != null) 
							{
								JSONObject obj = new JSONObject();
								obj.put("code", "" + code);
								rec.stats.extras.put("CONTENT-TYPE", "APPLICATION/JSON");
								rec.stats.error = obj.toString().getBytes();
								break;
							}
							ret = true;
							break;
						
						// Success is only broadcast; returning true means the handler gets no
						// message for 200.
						case 200 : // Success.
							NetworkHelper.sendUploadBroadcastWithName( rec.info.tag, rec, "", UploadStatus.UPLOAD_COMPLETE);
							ret = true;
							break;
						
						// Every other code is broadcast as an error and not forwarded.
						default :
							Logger.traceCall();
							NetworkHelper.sendUploadBroadcastWithName( rec.info.tag, rec, "", UploadStatus.UPLOAD_ERROR);
							ret = true;
							break;
						}
						
				} catch (Exception e) 
				{
					strTmp = "Error : " + e.getMessage();
					Logger.traceEntry();
				}
				break;
			}//end else
		}
		default : 
			break;
		}
		return ret;	
	}
	
	@Override
	public final void onError( final PartList folder) 
	{
		// Reads only the first record, so the folder must not be empty.
		String strTmp = "UploadDirctor, response, header : " + folder.get(0).stats.extras;
   		Logger.traceCall();
   		
   		// A record marked ready gets no broadcast and no re-queue.
   		if(folder.get(0).stats.ready) return;
   		
   		// An exception error is only logged; nothing is broadcast.
   		if( folder.get(0).stats.error instanceof Exception ) 
   		{
   			Exception except = (Exception)folder.get(0).stats.error;
   			String strError = except.getMessage();
   			strTmp = "" + strError;
   			Logger.traceEntry();
   	
   		}else
   		{
   			String contentType;
   			if(folder.get(0).stats.extras.get("CONTENT-TYPE") == null) {
   				contentType = "";
   			}else{
       			contentType = ((String)folder.get(0).stats.extras.get("CONTENT-TYPE")).toUpperCase(Locale.ROOT);
   			}
   			strTmp = "ContentType=" + contentType;
       		Logger.traceCall();
       		
			// XML, JSON, HTML and JavaScript text types are broadcast as UPLOAD_ERROR, but only
			// for cancellable folders.
			if(contentType.toUpperCase().startsWith("TEXT/XML")) 
			{
		   		if(folder.cancellable) {
		   			Logger.traceCall();
		   			NetworkHelper.sendUploadBroadcastWithName( folder.label , folder.get(0), "", UploadStatus.UPLOAD_ERROR);
		   		}	
			}
			else if(contentType.toUpperCase().startsWith("TEXT/JSON")) 
			{
				if(folder.cancellable) {
		   			Logger.traceCall();
		   			NetworkHelper.sendUploadBroadcastWithName( folder.label, folder.get(0), "", UploadStatus.UPLOAD_ERROR);
		   		}
			}else if(contentType.toUpperCase().startsWith("TEXT/HTML")) 
			{
				if(folder.cancellable) {
		   			Logger.traceCall();
		   			NetworkHelper.sendUploadBroadcastWithName( folder.label, folder.get(0), "", UploadStatus.UPLOAD_ERROR);
		   		}
			}else if(contentType.toUpperCase().startsWith("TEXT/JAVASCRIPT")) 
			{
				if(folder.cancellable) {
					Logger.traceCall();
					NetworkHelper.sendUploadBroadcastWithName( folder.label, folder.get(0), "", UploadStatus.UPLOAD_ERROR);
		   		}
			}else 
			{
	    		// Any other content type, including a missing header or APPLICATION/JSON, marks a
	    		// cancellable folder as UPLOAD_VERIFY and puts it back on the AtlasApplication
	    		// request queue; a folder that is not cancellable gets no action.
	    		if(folder.cancellable)
	    		{
	    			NetworkHelper.sendUploadBroadcastWithName( folder.label, folder.get(0), "", UploadStatus.UPLOAD_VERIFY);
	    			AtlasApplication.getRequestQueue().enqueue( folder );
	    		}
			}
       	}
	}


	 
	public static void cancelUpload( final String  itemId ) 
	{
		String strTmp = "UploadDirector cancel!!!contentID=" + itemId;
		Logger.traceCall();
		
		UploadController.deleteFile(itemId);
	}
	
	public static void removeUpload( final String  itemId ) {
		UploadController.removeUpload(itemId);
	}
	public static void clearUploads() {
		Logger.traceEntry();
		UploadController.clearAll();
	}
	
    /**
     * Copies each params entry into a JSON object and returns its text; an entry that JSONObject
     * rejects is logged and left out. An empty map gives "{}", and {mno=42} gives {"mno":"42"}
     * because the values stay strings.
     */
    private static String toJson( Map<String, String> params ) 
    {
		JSONObject param = new JSONObject();
		final Set<String> strings = params.keySet();
    	for (String key : strings) 
    	{
    		final String val = params.get(key);
    			try {
					param.put(key, val);
				} catch (JSONException e) {
					e.toString();
					Logger.traceCall();
				}
		}
    	
    	return param.toString();
    }
    

    
    /**
     * Looks up the status by content id in the AtlasApplication request queue, not in
     * UploadController.
     */
    public static UploadStatus getUploadState( String contentId ) {
    	return AtlasApplication.getRequestQueue().getStatus( contentId );
    }

}
