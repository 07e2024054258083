/*
 * Answers a package info request broadcast by queueing an ApiEndpoint.API_GET_CID request. The
 * request carries the requested package name, the device model in upper case and the OS version
 * cut to major.minor, and it is sent to RequestDirector as a one-part PartList.
 */
package com.almero.app.appsplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;

public class PackageInfoReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.traceCall();
		
		if(intent.getAction().equals("appsplay.intent.info.PACKAGE_INFO_REQUEST")){
			Logger.traceCall();
			String _packageName = intent.getStringExtra("PACKAGENAME");
			String _osVer = Build.VERSION.RELEASE;
			// For example, "8.1.0" becomes "8.1", and a release without a dot, such as "9", is
			// sent unchanged.
			String[] version = _osVer.split("\\." );
			if(version.length > 1 ) _osVer = version[0] + "." + version[1] ;
			TransferRecord record = new TransferRecord();
			record.info.state = ApiEndpoint.API_GET_CID ;
			// A missing PACKAGENAME extra is put into the request as null.
			record.info.params.put("package_name", _packageName);
			record.info.params.put("model", Build.MODEL.toUpperCase());
			record.info.params.put("ver", _osVer);
			PartList partList = new PartList();
			partList.addPart(record);
			RequestDirector.dispatch(partList);
		}
	}
	
}
