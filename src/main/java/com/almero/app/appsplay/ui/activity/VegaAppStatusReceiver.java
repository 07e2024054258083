/*
 * Broadcast receiver for download, install, billing, wish and review events on the result screen.
 * It takes the content id from the CID extra or, failing that, looks up the PACKAGE extra in the
 * current tab's adapter. It then updates each visible row in the current tab whose item has that
 * id, and afterwards updates the stored list data through updateListFlags or updateListAction,
 * whether or not a row matched.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.ContentRowView;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.util.CursorUtils;

final class VegaAppStatusReceiver extends BroadcastReceiver {

    final CategoryVegaAppResultActivity activity;

    VegaAppStatusReceiver(CategoryVegaAppResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent a_oIntent) {
        String logMessage = "onReceive a_oIntent : " + a_oIntent + ";a_oIntent.getStringExtra(Const.BROADCAST_CID)=" + a_oIntent.getStringExtra("CID");
        Logger.traceCall();
        
        final String action = a_oIntent.getAction();
        String contentId = a_oIntent.getStringExtra("CID");
        final String packageName = a_oIntent.getStringExtra("PACKAGE");

        // With no action no status can be derived, so the broadcast is dropped.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // The package is looked up only in the current tab's adapter.
        if (TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(packageName)) {
            contentId = CursorUtils.getContentIdForPackage(activity.tabs.get(activity.currentTab).cursorAdapter, packageName);
        }

        // Without an id no row or stored entry can be matched, so processing stops.
        if (TextUtils.isEmpty(contentId)) {
            return;
        }

        // The action string itself is the status key that fromValue maps to a DownloadStatus.
        DownloadStatus status = DownloadStatus.fromValue(a_oIntent
                .getAction());
        // These five end states refresh the preload state before rows are touched; an install
        // error instead stores percent 0 through updateListAction.
        if (status == DownloadStatus.DOWNLOAD_VERIFY
                || status == DownloadStatus.DOWNLOAD_ERROR
                || status == DownloadStatus.DOWNLOAD_PAUSE
                || status == DownloadStatus.DOWNLOAD_CANCEL
                || status == DownloadStatus.INSTALL_COMPLETE) {
            CategoryVegaAppResultActivity.refreshPreloadState(activity, context);

        } else if (status == DownloadStatus.INSTALL_ERROR) {
            CategoryVegaAppResultActivity.updateListAction(activity, contentId, action, 0);
        }

        // Only child views currently laid out are walked, so off-screen rows depend on the stored
        // update after the loop.
        int childCount = activity.tabs.get(activity.currentTab).listView.getChildCount();

        for (int i = 0; i < childCount; i++) {

    		// Leaves the loop when the current tab has no adapter or cursor yet.
    		if (activity.tabs.get(activity.currentTab).cursorAdapter == null || activity.tabs.get(activity.currentTab).cursorAdapter.getCursor() == null) {
    			break;
    		}
            ContentRowView contentRowView = null;
            // A child that is not a ContentRowView throws on the cast and is skipped.
            try {
                contentRowView = (ContentRowView) activity.tabs.get(activity.currentTab).listView.getChildAt(i);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            // A null row, or a row without data, skips that row; the stored-state updates
            // at the end still run.
            if (contentRowView == null) {
            	continue;
            }
            ContentItem2 item = contentRowView.getData();
            if (item == null) {
            	continue;
            }

            if (contentId == null) {
                continue;
            }

            final String itemID = item.getContentId();

            // Rows whose item id differs from the broadcast id are left untouched.
            if (!contentId.equals(itemID)) {
                continue;
            }

            // Billing completion sets the owner flag to Y and recomputes the item state without
            // rebinding the button.
            if ("com.almero.app.appsplay.billingcomplete".equals(action)) {
                item.setOwnerFlag("Y");
                AppItemStateUpdater.updateItemState(item);
            } else if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(action)) {
                item.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
                contentRowView.setProgress(0);

                AppItemStateUpdater.updateItemState(item);
                contentRowView.bindButton(item);
            } else if ("com.almero.app.appsplay.br_wish_change".equals(action)) {
                String wishLogMessage = "BR_WISH_CHANGE contentId=" + contentId;
                Logger.traceCall();
                String wishChanged = a_oIntent
                        .getStringExtra("me_wish_yn");
                // The wish flag changes only when the extra is present and the item's plus flag
                // and content type are both false.
                if (wishChanged != null && item.getPlusFlag() == false && item.getContentType() == false) {
                    item.setWishFlag(wishChanged);
                    contentRowView.updateWishButtons(item);
                }
            } else if ("com.almero.app.appsplay.br_user_review_change".equals(action)) {
                // no row update for review changes
            } else {
                // Any other action is taken as a download status: the item stores it, the progress
                // bar follows it, and the button is rebound.
                DownloadStatus status2 = DownloadStatus.fromValue(a_oIntent
                        .getAction());

                item.setDownloadStatus(status2);

                String statusLogMessage = "onReceive a_oIntent := status"
                        + status2;
                Logger.traceCall();
                switch (status2) {
                    case DOWNLOAD_START: {
                        contentRowView.setProgress(0);
                        contentRowView.setProgressVisible(true);
                    }
                        break;

                    // Example: PERCENT 42 stores 42 on the item and shows 42 on the bar; a missing
                    // extra gives 0.
                    case DOWNLOAD_PROGRESS: {
                        final int percent = a_oIntent.getIntExtra(
                                "PERCENT", 0);
                        item.setPercent(percent);

                        contentRowView.setProgressVisible(true);
                        contentRowView.setProgress(percent);
                    }
                        break;

                    case DOWNLOAD_VERIFY:
                        contentRowView.setProgress(100);
                        contentRowView.setProgressVisible(false);
                        break;

                    case DOWNLOAD_CANCEL:
                    case DOWNLOAD_ERROR:
                    case DOWNLOAD_PAUSE:
                        contentRowView.setProgress(0);
                        break;

                    case INSTALL_COMPLETE:
                        item.setCheck(true);
                        break;

                    default:
                        break;
                }
                // Runs for every status, including those the switch leaves alone.
                AppItemStateUpdater.setItemState(item, false);
                contentRowView.bindButton(item);
            }
        }

        // Runs after the loop for the same action, so the stored list data changes even when no
        // visible row had the id.
        if ("com.almero.app.appsplay.billingcomplete".equals(action)) {
            CategoryVegaAppResultActivity.updateListFlags(activity, contentId, action, "Y", null);
        } else if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(action)) {
            CategoryVegaAppResultActivity.updateListAction(activity, contentId, action, 0);
        } else if ("com.almero.app.appsplay.br_wish_change".equals(action)) {
            String wishChanged = a_oIntent.getStringExtra("me_wish_yn");

            CategoryVegaAppResultActivity.updateListFlags(activity, contentId, action, null, wishChanged);
        } else if ("com.almero.app.appsplay.br_user_review_change".equals(action)) {
            // no status update for review changes
        } else {
            // Start, error, pause, cancel, wait, install start and install complete store percent
            // 0, verify stores 100, progress stores the PERCENT extra, and other statuses store
            // nothing.
            DownloadStatus status2 = DownloadStatus.fromValue(a_oIntent
                    .getAction());
            switch (status2) {
                case DOWNLOAD_START:
                case DOWNLOAD_ERROR:
                case DOWNLOAD_PAUSE:
                case DOWNLOAD_CANCEL:
                case INSTALL_COMPLETE:
                case DOWNLOAD_WAIT:
                case INSTALL_START:
                    CategoryVegaAppResultActivity.updateListAction(activity, contentId, action, 0);
                    break;

                case DOWNLOAD_PROGRESS:
                    final int percent = a_oIntent.getIntExtra(
                            "PERCENT", 0);
                    CategoryVegaAppResultActivity.updateListAction(activity, contentId, action, percent);
                    break;

                case DOWNLOAD_VERIFY:
                    CategoryVegaAppResultActivity.updateListAction(activity, contentId, action, 100);
                    break;

                // An install error ends up here, but its percent 0 was already stored before the
                // row loop.
                default:
                    break;
            }
        }
    }
}
