/*
 * Keeps the download screen's series list in step with broadcast download and billing events. Each
 * intent carries a content ID in its "CID" extra. Every item in seriesItems with that ID gets a
 * state code, plus a percent for progress events, and then the adapter is asked to redraw. Any
 * exception on this path is printed instead of propagated.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class DownloadStateReceiver extends BroadcastReceiver {
    final TVEachDownloadActivity activity;

    DownloadStateReceiver(TVEachDownloadActivity localActivity) {
        this.activity = localActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // Nothing is updated until the activity holds a non-empty item list and its list view
            // exists.
            if ((this.activity.seriesItems == null) || (this.activity.seriesItems.size() == 0) || (this.activity.seriesList == null)) {
                return;
            }

            for (int i = 0; i < this.activity.seriesItems.size(); i++) {
                // A missing CID extra makes equals return false, so no item matches. The loop does
                // not stop at a match, so duplicate IDs are all updated.
                if (((ContentItem2) this.activity.seriesItems.get(i)).getContentId().equals(intent.getStringExtra("CID")) != true) {
                    continue;
                }
                // The billing-complete action is handled before the DownloadStatus lookup and sets
                // state 12 directly.
                if (intent.getAction().equals("com.almero.app.appsplay.billingcomplete")) {
                    ((ContentItem2) this.activity.seriesItems.get(i)).setState(12);
                } else {
                    switch (DownloadStatus.fromValue(intent.getAction())) {
                        case DOWNLOAD_WAIT:
                            ((ContentItem2) this.activity.seriesItems.get(i)).setState(0);
                            break;
                        case DOWNLOAD_START:
                            ((ContentItem2) this.activity.seriesItems.get(i)).setState(1);
                            break;
                        case DOWNLOAD_PROGRESS:
                            ((ContentItem2) this.activity.seriesItems.get(i)).setState(2);
                            // A progress event without a PERCENT extra records 0 percent.
                            int percent = intent.getIntExtra("PERCENT", 0);
                            ((ContentItem2) this.activity.seriesItems.get(i)).setPercent(percent);
                            break;
                        case DOWNLOAD_VERIFY:
                            ((ContentItem2) this.activity.seriesItems.get(i)).setState(3);
                            break;
                        case DOWNLOAD_PAUSE:
                            ((ContentItem2) this.activity.seriesItems.get(i)).setState(4);
                            break;
                        case DOWNLOAD_ERROR:
                            ((ContentItem2) this.activity.seriesItems.get(i)).setState(6);
                            break;
                        case INSTALL_START:
                            ((ContentItem2) this.activity.seriesItems.get(i)).setState(11);
                            break;
                        case INSTALL_COMPLETE:
                            ((ContentItem2) this.activity.seriesItems.get(i)).setState(8);
                            break;
                        // Any other status leaves the state unchanged, but the adapter below is
                        // still notified.
                        default:
                            break;
                    }
                }
                // The adapter is refreshed once for each matching item, and only if it has been
                // set.
                if (this.activity.seriesAdapter != null) {
                    this.activity.seriesAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
