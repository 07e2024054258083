/*
 * Handles server replies for sync requests on the handler's thread. It skips replies whose error
 * field holds an Exception and accepts only JSON content types. It replaces the body text in
 * stats.error with the parsed JSONObject, and on code 200 from API_INSTALL_APPLIST starts
 * AppListFetchThread to merge the lists. A JSON parse failure is stored in stats.error.
 */
package com.almero.app.appsplay.sync;

import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.network.net.MultipartRequest;
import com.almero.app.appsplay.network.net.TransferRecord;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

final class SyncResponseHandler extends Handler 
{
	final PackageSyncManager owner;

	SyncResponseHandler(PackageSyncManager owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		TransferRecord oRecord = (TransferRecord)msg.obj;
		
		if ( !(oRecord.stats.error instanceof Exception) )  	{
			try {
				String strContentType = "";				

				// A missing Content-Type header becomes an empty string, which matches neither
				// JSON prefix, so the reply is ignored.
				if ( oRecord.stats.extras.get("CONTENT-TYPE") == null)  	{
					strContentType = ""; 
				} else {
					strContentType = (String)oRecord.stats.extras.get("CONTENT-TYPE");											
				}		
				 
	            if( strContentType.toUpperCase(Locale.ROOT).startsWith("TEXT/JSON") || strContentType.toUpperCase(Locale.ROOT).startsWith("APPLICATION/JSON")){
		            try {							
						// The cast requires the response body to be held as a String at this
						// point.
						JSONObject  json = new JSONObject((String)oRecord.stats.error);
						oRecord.stats.error = json;		
						MultipartRequest endPoint = oRecord.info.state;
						// The reply's "code" field must be a numeric string; only 200 has an
						// effect.
						int nRespCode = Integer.parseInt((String) json.get("code"));					
						
						switch(nRespCode)
						{
						case 200:		
							//패키지 동기화.
							if(endPoint == ApiEndpoint.API_INSTALL_APPLIST )	{									
								PackageSyncManager owner = this.owner;
								Object result = oRecord.stats.error;	
								Thread thread = new AppListFetchThread(owner,result);
								thread.start();					
							}					
							break;
						default :
							break;
						}
										
			   		} catch (JSONException je) {
						je.printStackTrace();	
						oRecord.stats.error = je;
					}
	            }							
	        } catch (Exception e) {
		        e.printStackTrace();
			}
		}
	}//.. handleMessage End.
}//..class End.
