package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.util.MemberPrefs;

/**
 * Resends the queued requests when the dialog is dismissed
 *
 */
final class PendingRequestDismissListener implements DialogInterface.OnDismissListener
{
	final BaseActivity activity;
	
	PendingRequestDismissListener(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public final void onDismiss(DialogInterface dialog)
	{
		Logger.traceCall();
		
		// Queued requests are sent again with the current member number, then the queue is cleared
		if (activity.agreeBeforeLoad) {
			// Dispatching and clearing happen under one lock on the list, so no request can be
			// added between sending and clearing.
			synchronized (activity.pendingRequests) {
				for (int i = 0; i < activity.pendingRequests.size(); i++) {
					// Only requests that already carry "mno" get the current member number; no
					// request gains the key. Each request is dispatched in its own PartList.
					if (activity.pendingRequests.get(i).info.params.containsKey("mno")) {
						activity.pendingRequests.get(i).info.params.put("mno", MemberPrefs.getInstance().getMno());
					}
					
					PartList part = new PartList();
					part.addPart(activity.pendingRequests.get(i));
					RequestDirector.dispatch(part);
				}
				
				activity.pendingRequests.clear();
			}
		}
		
		// Reset even when nothing was resent.
		activity.agreeBeforeLoad = false;
	}
}
