/*
 * Retries every queued network request when the network popup is answered, whichever button was
 * pressed. Each pending entry is copied into a new single-part transfer list and handed to the
 * request dispatcher. Afterwards the static download suspension flag and the popup confirmation
 * flag are cleared.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadThread;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;

final class NetworkPopupClickListener implements DialogInterface.OnClickListener{
	final BaseActivity activity;
	
	NetworkPopupClickListener(BaseActivity oActivity){
		this.activity = oActivity;
	}
	
    @Override
    public final void onClick(final DialogInterface oDialog, int nButton) {
        // The dialog closes before any retry is sent, whatever nButton holds.
        oDialog.dismiss();

        for (int i = 0; i < activity.pendingRequests.size(); i++) {

            String logMessage = "BaseActivity, click network popup, rec Count " + activity.pendingRequests.size() + ", api : " + activity.pendingRequests.get(i).info.state;
            Logger.traceCall();

            // The retry is counted on the queued entry itself, so it keeps its attempt total
            // across popups; for example an entry at 2 becomes 3.
            activity.pendingRequests.get(i).info.count = activity.pendingRequests.get(i).info.count + 1;

            // The fresh record copies only state, params, firstId and result; any other info
            // fields keep their TransferRecord defaults.
            TransferRecord rec = new TransferRecord();
            rec.info.state = activity.pendingRequests.get(i).info.state;
            rec.info.params = activity.pendingRequests.get(i).info.params;
            rec.info.firstId = activity.pendingRequests.get(i).info.firstId;
            rec.info.result = activity.pendingRequests.get(i).info.result;

            PartList list = new PartList();
            list.addPart(rec);

            // Each retry goes out on its own list and can be cancelled.
            list.singlePart = true;
            list.cancellable = true;
            String sKey = null;
            // params must not be null, and a cid value must be a String or the cast throws; a
            // missing cid leaves the key null.
            sKey = (String) rec.info.params.get("cid");
            list.key = sKey;
            
            RequestDirector.dispatch(list);
        }

        // Both flags are reset only after every entry has been dispatched.
        DownloadThread.suspended = false;
        BaseActivity.confirmPending = false;
    }
}
