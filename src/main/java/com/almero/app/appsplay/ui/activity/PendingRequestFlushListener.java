/*
 * Handles a dialog choice by switching realtime notifications off, then resending every request
 * the activity queued and emptying the queue. Each queued TransferRecord is wrapped in its own
 * PartList and dispatched on its own.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.MemberPrefs;

final class PendingRequestFlushListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    PendingRequestFlushListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettings.getInstance().setRealtimeNotiSetting(false);

        // resend every queued request, refreshing its carrier code first
        synchronized (this.activity.pendingRequests) {
            // The lock on pendingRequests keeps other threads from changing the queue while it is
            // resent and cleared.
            for (int i = 0; i < this.activity.pendingRequests.size(); i++) {
                // Only records that already carry an "mno" parameter get the current value from
                // MemberPrefs. The others are sent unchanged.
                if (((TransferRecord) this.activity.pendingRequests.get(i)).info.params.containsKey("mno")) {
                    ((TransferRecord) this.activity.pendingRequests.get(i)).info.params.put("mno",
                            MemberPrefs.getInstance().getMno());
                }
                PartList parts = new PartList();
                parts.addPart((TransferRecord) this.activity.pendingRequests.get(i));
                RequestDirector.dispatch(parts);
            }
            // Clearing happens inside the same lock and after every dispatch, so no queued request
            // is dropped unsent.
            this.activity.pendingRequests.clear();
        }
    }
}
