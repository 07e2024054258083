/*
 * Binder-side implementation of IBillingService. The purchase, transaction-list, selling-list and
 * use-flag-commit methods each start a new BillingRequestThread with the application context, so
 * the binder call returns before any network work is done. Results come back later, on that
 * thread, through the listener passed in. The caller's requestCode is passed through unchanged, so
 * it, not which method was called, decides the endpoint chosen in
 * BillingRequestThread.dispatch_oRequest.
 */
package com.almero.app.appsplay.iabl.billingservice;

import com.almero.app.appsplay.iabl.IBillingListener;
import com.almero.app.appsplay.iabl.IBillingService;
import com.almero.app.appsplay.network.log.Logger;

final class BillingServiceStub extends IBillingService.Stub {
    /**
     * Used only for getApplicationContext, which gives each request thread a context not tied to
     * any activity.
     */
    final BillingService service;

    BillingServiceStub(BillingService billingService) {
        service = billingService;
    }

    @Override
    public final void requestPurchaseService(int nonce, long timeStamp,
            String packageName, String versionCode, int requestCode,
            String cID, String orderID, IBillingListener listener) {
    	  String log = "BillingService :: requestPurchaseService() : nonce:"
                  + nonce + ",packageName:" + packageName + ",versionCode="
                  + versionCode + ", cid=" + cID + ";a_sOrderID=" + orderID;
          Logger.traceEntry();


        // One new thread per call; concurrent calls run in parallel, each with its own copy of the
        // arguments.
        BillingRequestThread requestThread_iagent = new BillingRequestThread(
                service.getApplicationContext(), nonce, timeStamp, packageName,
                versionCode, requestCode, cID, orderID, listener);
        requestThread_iagent.start();

    }

    @Override
    public final void requestCancelService(int nonce, long timeStamp,
            String packageName, String versionCode, int requestCode,
            String cID, IBillingListener listener) {
    	String dLog = "BillingService :: requestCancelService() : nonce:"
                + nonce + ",packageName:" + packageName + ",versionCode="
                + versionCode + ", cid=" + cID;
        Logger.traceEntry();

    }

    @Override
    public final void requestTransactionListService(int nonce, long timeStamp,
            String packageName, String versionCode, int requestCode,
            IBillingListener listener) {
        String log = "BillingService :: requestTransactionListService() : nonce:"
                + nonce + ",packageName:" + packageName + ",versionCode="
                + versionCode;
        Logger.traceEntry();
        
        // A list request has no item or order, so empty strings fill itemId and orderId; those
        // fields are not sent for codes 1 and 2.
        BillingRequestThread requestThread_iagent = new BillingRequestThread(
                service.getApplicationContext(), nonce, timeStamp, packageName,
                versionCode, requestCode, "", "", listener);
        requestThread_iagent.start();
    }

    @Override
    public final void requestSellingListService(int nonce, long timeStamp,
            String packageName, String versionCode, int requestCode,
            IBillingListener listener) {
    	 String log = "BillingService :: requestSellingListService() : nonce:"
                 + nonce + ",packageName:" + packageName + ",versionCode="
                 + versionCode;

    	 Logger.traceEntry();
    	 
         BillingRequestThread requestThread_iagent = new BillingRequestThread(
                 service.getApplicationContext(), nonce, timeStamp, packageName,
                 versionCode, requestCode, "", "", listener);
         requestThread_iagent.start();    
    }

    @Override
    public final void requestUseFlagCommitService(int nonce, long timeStamp,
            String packageName, String versionCode, int requestCode,
            String cID, String orderID, IBillingListener listener) {
        String dLog = "BillingService :: requestUseFlagCommitService() : nonce:"
                + nonce + ",packageName:" + packageName + ",versionCode="
                + versionCode + ", cid=" + cID + ";a_sOrderID=" + orderID;
        Logger.traceEntry();

       
        // Same constructor arguments as requestPurchaseService; the two calls differ only in the
        // requestCode the caller supplies.
        BillingRequestThread requestThread_iagent = new BillingRequestThread(
                service.getApplicationContext(), nonce, timeStamp, packageName,
                versionCode, requestCode, cID, orderID, listener);
        requestThread_iagent.start();
    }
   

}
