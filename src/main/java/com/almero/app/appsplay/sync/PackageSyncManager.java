/*
 * Keeps the device's installed-app list in step with the server. sendInstalledApps() asks the
 * server for its stored list. SyncResponseHandler receives the reply and, on code 200, starts
 * AppListFetchThread, which calls syncAppList to compare both lists and send back only the
 * differences. reportPackageChange() sends a single change as it happens. Every request is a
 * one-record PartList passed to RequestDirector, and replies return through the shared handler.
 */
package com.almero.app.appsplay.sync;

import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 패키지 동기화를 관리
 *
 */
public final class PackageSyncManager {

	/**
	 * Every request built here carries this handler, so server replies come back to
	 * SyncResponseHandler.
	 */
	Handler	 handler = new SyncResponseHandler(this);
	private static PackageSyncManager instance = null;
	
	/**
	 * The single instance is created lazily on the first call.
	 */
	public static PackageSyncManager getInstance() {
		if (instance == null) {
			instance = new PackageSyncManager();
		}
		return instance;
	}

	/**
	 * Sends a one-entry app_list of the form {mno, device_id, app_list:[{package_name,
	 * version_code, flag}]}. The JSON text travels in info.savePath, and nothing is sent unless
	 * the user is logged in or the member state is 1.
	 */
	public final void reportPackageChange(String packageName, String flag) 
	{
		if ( (MemberPrefs.getInstance().isLoggedIn()) || (AppSettings.getInstance().getMemberState() == 1) ) {
			JSONArray jaryData = new JSONArray();
			JSONObject jData = new JSONObject();
			JSONObject jObject = new JSONObject();
			
			try {
				jObject.put("package_name", packageName);
				jObject.put("version_code", NetworkHelper.getPackageVersionCode(packageName));
				jObject.put("flag", flag);
			} catch (JSONException e1) {
				e1.toString();
				Logger.traceStop();
			}
			
			jaryData.put(jObject);
			
			TransferRecord oRecord = new TransferRecord();
			oRecord.info.state = ApiEndpoint.API_APP_SYNC;
			oRecord.info.handler = handler;
			
			try {
				jData.put("mno", MemberPrefs.getInstance().getMno());
				jData.put("device_id", AppsPlayUtil.getDeviceId());
				jData.put("app_list", jaryData);
			} catch (JSONException e) {
				e.printStackTrace();
			}		
			
			oRecord.info.savePath = jData.toString();	
			String sizeMessage = "oRecord.request.rowData=" + oRecord.info.savePath.getBytes().length;
			Logger.traceCall();
			
			PartList taskRecord = new PartList();
			taskRecord.addPart(oRecord);			
			RequestDirector.dispatch(taskRecord);
		}
		
	}
	
    /**
     * Linear scan by "package_name". It returns false for a null name or list, and entries that
     * fail to parse are skipped.
     */
    private static boolean containsPackage(String packageName, JSONArray appList) {
    	if ((packageName == null) || (appList == null)) {
			return false;
		}
    	final int count = appList.length();
		for(int i=0; i<count; ++i)
		{
			JSONObject packageObj = null;
			try {
				packageObj = appList.getJSONObject(i);
				
				if(packageObj != null && packageName.equals(packageObj.get("package_name")))
				{
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}			
		}
		
		return false;
	}


	/*****************************************************************
	 * App List Sync merged between Server and Client
	 ****************************************************************/
	final static void syncAppList(PackageSyncManager owner, JSONArray serverList, int countServer) {
		
		JSONArray items = new JSONArray();
		JSONObject object;
		
		String packageName = null;
		int clientVer;	
        boolean hasChanges;
		
		for(int i=0; i<countServer; ++i)
		{
			object = new JSONObject();
            hasChanges = false;
			JSONObject packageObj = null;
			
			// server list에 package name이 없으면 삭제된 항목임.
			try {
				// If countServer exceeds the array length, getJSONObject throws; the exception is
				// caught below and that index adds nothing.
				packageObj = serverList.getJSONObject(i);
				
				if(packageObj != null)
				{
					packageName = packageObj.getString("package_name");

					clientVer = NetworkHelper.getPackageVersionCode(packageName);
					Logger.traceEntry();
					String packageMessage = "packageName: "+ packageObj.get("package_name");
					Logger.traceEntry();
					String serverMessage = "Server Version: "+ packageObj.get("version_code");
					Logger.traceEntry();
					String clientMessage = "Client Version: "+ clientVer;
					Logger.traceEntry();
					Logger.traceEntry();
					
					// Package was deleted X (not found)
					if( 0 == clientVer )
					{
						object.put("package_name", packageObj.get("package_name"));
						object.put("version_code", packageObj.get("version_code"));
						object.put("flag", "D");
						hasChanges = true;
					}
					// Package has updates
					else if( clientVer != Integer.parseInt((String) packageObj.get("version_code")) )
					{
						object.put("package_name", packageObj.get("package_name"));
						object.put("version_code", clientVer);
						object.put("flag", "U");
						hasChanges = true;
					}
				}
			} catch (JSONException e) {
				e.toString();
				Logger.traceStop();
			}
			
			if( hasChanges )
			{
				items.put(object);
				hasChanges = false;
			}
		}
		
		// New packages installed
		List<ApplicationInfo> installedAppList = AtlasApplication.getContext().getPackageManager().getInstalledApplications(0);
		for(int i=0; i<installedAppList.size(); ++i)
		{
			if( false == containsPackage(installedAppList.get(i).packageName, serverList) )
			{
				object = new JSONObject();
				try {
					object.put("package_name", installedAppList.get(i).packageName);
					object.put("version_code", NetworkHelper.getPackageVersionCode(installedAppList.get(i).packageName));
					object.put("flag", "C");
					items.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		// No change, no need to update.
		if( items.length() == 0 )
		{
			Logger.traceEntry();
		}
		else
		{
			TransferRecord oRecord = new TransferRecord();
			oRecord.info.state = ApiEndpoint.API_APP_SYNC;
			oRecord.info.handler = owner.handler;
			
			JSONObject data = new JSONObject();
			
			try {
				data.put("mno", MemberPrefs.getInstance().getMno());
				data.put("device_id", AppsPlayUtil.getDeviceId());
				data.put("app_list", items);
			} catch (JSONException e) {
				e.printStackTrace();
			}		
			
			oRecord.info.savePath = data.toString();
		
			String sizeMessage = "oRecord.request.rowData=" + oRecord.info.savePath.getBytes().length;
			Logger.traceCall();
				
			// Create a FIFO list with only one item
			PartList taskRecord = new PartList();
			taskRecord.addPart(oRecord);			
			// Send the item to the request queue for processing
			RequestDirector.dispatch(taskRecord);
			
			// Set only after a diff has actually been dispatched.
			AppSettings.getInstance().setInitAppSync(true);
		}
	}

	/**
	 * Starts the sync cycle: mno and device_id go as form parameters to API_INSTALL_APPLIST.
	 * Failures are caught and printed, and nothing is sent unless the login check passes.
	 */
	public final void sendInstalledApps() 
	{
		if ( (MemberPrefs.getInstance().isLoggedIn()) || (AppSettings.getInstance().getMemberState() == 1) ) {
			TransferRecord oRecord;
			try {
				oRecord = new TransferRecord();
				oRecord.info.handler = handler;			
				oRecord.info.state = ApiEndpoint.API_INSTALL_APPLIST;
				oRecord.info.params.put("mno", MemberPrefs.getInstance().getMno());
				oRecord.info.params.put("device_id", AppsPlayUtil.getDeviceId());
				
				PartList taskRecord = new PartList();
				taskRecord.addPart(oRecord);							
				// Send the item to the request queue for processing
				RequestDirector.dispatch(taskRecord);
			} catch (Exception e) {
				Logger.traceEntry();
				e.printStackTrace();
			}
		}
		
	}
}
