/*
 * Bound service that hands a single BillingServiceStub binder only to clients whose bind intent
 * action equals the fully qualified IBillingService interface name. Any other action gets null, so
 * that bind receives no binder.
 */
package com.almero.app.appsplay.iabl.billingservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.almero.app.appsplay.iabl.IBillingService;

import com.almero.app.appsplay.network.log.Logger;

public class BillingService extends Service {

	/**
	 * One stub instance is created with the service and shared by every client that binds.
	 */
	private final IBillingService.Stub binder = new BillingServiceStub(BillingService.this);

	@Override
	public IBinder onBind(Intent intent) {
		if (IBillingService.class.getName().equals(intent.getAction()))
			return binder;
		else
			return null;
	}

	@Override
	public void onDestroy() {
		Logger.traceEntry();
	}
}
