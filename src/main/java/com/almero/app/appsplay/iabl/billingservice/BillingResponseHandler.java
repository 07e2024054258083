/*
 * Gets the TransferRecord that the network layer posts back for a BillingRequestThread request,
 * and turns it into exactly one listener callback. A failure or a non-JSON content type becomes an
 * error code; otherwise the response text is forwarded.
 */
package com.almero.app.appsplay.iabl.billingservice;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.almero.app.appsplay.network.net.TransferRecord;

import java.util.Locale;

final class BillingResponseHandler extends Handler {
    /**
     * Owning thread, which supplies sendError and the listener.
     */
    final BillingRequestThread requestThread;

    BillingResponseHandler(BillingRequestThread a_oRequestThread) {
        requestThread = a_oRequestThread;
    }

    @Override
    public final void handleMessage(Message msg) {
        TransferRecord oRecord = (TransferRecord) msg.obj;
        // A transport exception gets the same code, "315", that the thread uses for having no
        // network.
        if (oRecord.stats.error instanceof Exception) {
            requestThread.sendError("315");
        } else {
            String contentType = "";

            // A missing header is treated as empty. That fails the JSON check below and yields
            // "313".
            if (oRecord.stats.extras.get("CONTENT-TYPE") == null) {
                contentType = "";
            } else {
                contentType = (String) oRecord.stats.extras.get("CONTENT-TYPE");
            }

            // Case-insensitive prefix match with Locale.ROOT, so e.g. "application/json;
            // charset=utf-8" passes whatever the device locale.
            if (!(contentType.toUpperCase(Locale.ROOT).startsWith("TEXT/JSON") || contentType
                    .toUpperCase(Locale.ROOT).startsWith("APPLICATION/JSON"))) {

                requestThread.sendError("313");

            } else {

                if (requestThread.listener != null) {
                    try {
                        // With no exception, the value held in stats.error is cast to String and
                        // passed on as the result payload.
                        requestThread.listener
                                .verifyResult((String) oRecord.stats.error);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }    
    

}
