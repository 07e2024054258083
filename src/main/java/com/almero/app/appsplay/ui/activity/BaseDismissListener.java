/*
 * Resends the requests held in BaseActivity.pendingRequests when a dialog is dismissed with the
 * activity's pushAgreed flag set, then clears that flag whether or not anything was sent, so a
 * later dismissal does not resend.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.util.MemberPrefs;

final class BaseDismissListener implements DialogInterface.OnDismissListener {
    final BaseActivity activity;

    BaseDismissListener(final BaseActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.traceCall();

        // Only with the flag set are the held requests sent; otherwise they stay in the list, but
        // the flag is still reset below.
        if (this.activity.pushAgreed == true) {
            // Holding the list's lock blocks any other code synchronized on the same list while it
            // is sent and cleared.
            synchronized (this.activity.pendingRequests) {
                for (int i = 0; i < this.activity.pendingRequests.size(); ++i) {
                    // refresh the member number before resending
                    if (this.activity.pendingRequests.get(i).info.params.containsKey("mno")) {
                        this.activity.pendingRequests.get(i).info.params.put("mno", MemberPrefs.getInstance().getMno());
                    }

                    // Each request goes out in its own PartList, so n held requests make n
                    // dispatch calls.
                    PartList part = new PartList();
                    part.addPart(this.activity.pendingRequests.get(i));
                    RequestDirector.dispatch(part);
                }

                // Clearing after the loop means each held request is sent at most once per
                // dismissal.
                this.activity.pendingRequests.clear();
            }
        }

        ((BaseActivity) this.activity).pushAgreed = false;
    }
}
