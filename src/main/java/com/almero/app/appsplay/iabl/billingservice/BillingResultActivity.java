/*
 * Keeps the URI that launched this activity on the application object's dataUri when its scheme is
 * "appsplay", and clears dataUri for any other scheme. It then finishes at once, so no screen is
 * shown. InAppBillingActivity.onResume later reads that stored URI.
 */
package com.almero.app.appsplay.iabl.billingservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.network.log.Logger;

public class BillingResultActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.traceCall();
		
		super.onCreate(savedInstanceState);

		AppsPlayApplication myApp = (AppsPlayApplication)getApplication();
		Intent intent = getIntent();
		// The launching intent must carry a data URI, because getData() is dereferenced here and
		// below without a null check.
		String sLog = "[BillingResultActivity] launch_uri=[" + intent.getData().toString() + "]";
		Logger.traceCall();
		
		// The scheme comparison is case-sensitive, so only the exact lower-case "appsplay" is
		// stored.
		if(intent.getData().getScheme().equals("appsplay")){
			myApp.dataUri = intent.getData();
			
			// These prefix checks only trace; whatever the prefix, the stored URI stays the same.
			if(intent.getData().toString().indexOf("appsplay://card_pay") >=0)
				Logger.traceCall();
			else if(intent.getData().toString().indexOf("appsplay://hub_pay") >=0)
				Logger.traceCall();
			else if(intent.getData().toString().indexOf("appsplay://acnt_pay") >=0)
				Logger.traceCall();
			else if(intent.getData().toString().indexOf("appsplay://batch_key") >=0)
				Logger.traceCall();
		}
		else
		{
			myApp.dataUri = null;
		}
		finish();
	}
}
