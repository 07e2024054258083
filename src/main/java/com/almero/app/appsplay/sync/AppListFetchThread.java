/*
 * Parses the server's app-list reply off the handler's thread: reads the "app_list" array and the
 * "count" string and passes both to PackageSyncManager.syncAppList. A JSONException is printed and
 * the reply dropped.
 */
package com.almero.app.appsplay.sync;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppListFetchThread extends Thread{

	final PackageSyncManager owner;
	
	private JSONObject jObj;
	
	public AppListFetchThread(PackageSyncManager owner, Object result)
	{
		this.owner = owner;
		jObj = (JSONObject) result;
	}
	
	
	@Override
	public final void run()	{
		try {
			final JSONArray serverList = jObj.getJSONArray("app_list");
			// count arrives as a string of digits and bounds the loop over serverList in
			// syncAppList.
			final int countServer = Integer.parseInt((String) jObj.get("count"));
			
			PackageSyncManager.syncAppList(owner, serverList, countServer);
					
		} catch (JSONException e) {
			e.printStackTrace();
		}//..try ~ catch End.	
		
	}//..run() end.
}//..class end.
