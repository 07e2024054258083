/*
 * Reacts to broadcasts about a content item's wish flag, purchase, download, install and theme
 * state on the developer page. It resolves a content ID from the CID extra, or else from the
 * PACKAGE extra looked up in the list helper. It then updates each visible row whose item carries
 * that ID and redraws its progress or buttons. Finally it records the same change through the
 * activity's flag or progress bundle helpers, keyed by content ID and action.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.ListItemView;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.util.CursorUtils;

final class DeveloperPageReceiver extends BroadcastReceiver {
    final DeveloperPageActivity activity;

    DeveloperPageReceiver(final DeveloperPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context,
            final Intent intent) {
        final String receiveMessage = "onReceive a_oIntent : " + intent;
        Logger.traceCall();
        final String action = intent.getAction();
        String contentID = intent.getStringExtra("CID");
        final String packageName = intent.getStringExtra("PACKAGE");

        // A broadcast without an action is dropped before any lookup or update.
        if(TextUtils.isEmpty(action)) {
            return;
        }
        // An empty CID falls back to the PACKAGE extra; if both are empty, or the package maps to
        // no content ID in the helper, nothing is updated or stored.
        if(TextUtils.isEmpty(contentID)) {
            if(!TextUtils.isEmpty(packageName)) {
                contentID = CursorUtils.getContentIdForPackage(this.activity.contentHelper, packageName);
                if(TextUtils.isEmpty(contentID)) {
                    return;
                }
            }
            else {
                return;
            }
        }

        final String contentMessage = "onReceive contentID : " + contentID;
        Logger.traceCall();

        // After the loop, the bundle update runs whether or not a visible row matched, unless the loop
        // returned early.
        final int count = this.activity.contentList.getChildCount();
        final String countMessage = "count : " + count;
        Logger.traceCall();
        // Only child views currently attached to the list are scanned, so rows outside the visible
        // range are not touched here.
        ContentItem2 item = null;
        ListItemView view = null;
        for(int i = 0; i < count; i++) {
            // If the helper or its cursor is null, the scan stops and no row changes.
            if(null == this.activity.contentHelper || null == this.activity.contentHelper.getCursor()) {
                break;
            }
            try {
                // A child that is not a ListItemView makes the cast throw; that child is skipped
                // and the scan goes on.
                view = (ListItemView)this.activity.contentList.getChildAt(i);
            }
            catch (final Exception e) {
                final String exceptionMessage = "Exception : " + e.getLocalizedMessage();
                Logger.traceCall();
                continue;
            }
            // A null row, or a row without data, skips that row; the cursor update still
            // runs.
            if(null == view) {
                Logger.traceCall();
                continue;
            }
            item = view.getContentData();
            if(null == item) {
                Logger.traceCall();
                continue;
            }
            // The loop does not stop on a match, so every visible row with this content ID is
            // updated.
            if(contentID.equals(item.getContentId())) {
                // A wish change copies the me_wish_yn extra into the item and redraws only the
                // wish buttons; it skips the state recomputation and button redraw used by the
                // other actions.
                if(intent.getAction().equals("com.almero.app.appsplay.br_wish_change")) {
                    item.setWishFlag(intent
                            .getStringExtra("me_wish_yn"));
                    view.updateWishButtons(item);
                }
                else if(intent.getAction().equals("com.almero.app.appsplay.billingcomplete")) {
                    item.setOwnerFlag("Y");
                    AppItemStateUpdater.updateItemState(item);
                }
                else {
                    // Every action handled from here on ends with a state recomputation and a
                    // button redraw after the branches.
                    if(intent.getAction().equals("com.almero.app.appsplay.br_3thparty_auth_fail")) {
                        item.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
                        view.setProgress(0);
                    }
                    else if(intent.getAction().equals("com.almero.app.appsplay.THEME_IS_DELETED")) {
                        item.setDownloadStatus(DownloadStatus
                                .fromValue(DownloadStatus.DOWNLOAD_CANCEL.toString()));
                        if(NetworkHelper.isPackageInstalled(packageName)) {
                            item.setCheck(true);
                        }
                        else {
                            item.setCheck(false);
                        }
                        item.setThemeRegist(false);
                    }
                    else {
                        // Any other action string is mapped to a DownloadStatus. For example,
                        // DOWNLOAD_PROGRESS with PERCENT 42 stores 42 in the item and shows the
                        // bar at 42. Verify pins the bar at 100 and hides it, while error, pause
                        // and cancel reset it to 0.
                        final DownloadStatus status = DownloadStatus.fromValue(intent.getAction());
                        item.setDownloadStatus(status);
                        switch (status) {
                            case DOWNLOAD_START: {
                                view.setProgress(0);
                                view.setProgressVisible(true);
                                break;
                            }
                            case DOWNLOAD_PROGRESS: {
                                final int percent = intent.getIntExtra(
                                        "PERCENT", 0);
                                item.setPercent(percent);
                                view.setProgressVisible(true);
                                view.setProgress(percent);
                                break;
                            }
                            case DOWNLOAD_VERIFY: {
                                view.setProgress(100);
                                view.setProgressVisible(false);
                                break;
                            }
                            case DOWNLOAD_ERROR:
                            case DOWNLOAD_PAUSE:
                            case DOWNLOAD_CANCEL: {
                                view.setProgress(0);
                                break;
                            }
                            case THEME_INSTALL_COMPLETE:
                            // Install completion only sets the check flag; the progress bar is
                            // left as it was.
                            case INSTALL_COMPLETE: {
                                item.setCheck(true);
                                break;
                            }
                            case THEME_REGIST_COMPLETE: {
                                item.setThemeRegist(true);
                                break;
                            }
                            case THEME_REGIST_ERROR: {
                                item.setThemeRegist(false);
                                break;
                            }
                            // Wait and start statuses, and any status not listed, change only the
                            // stored download status.
                            case DOWNLOAD_WAIT:
                            case THEME_REGIST_START:
                            case INSTALL_START:
                            default: {
                                break;
                            }
                        }
                    }
                    AppItemStateUpdater.updateItemState(item);
                    view.updateButtonByState(item);
                }
            }
        }
        // The stored change mirrors the row update by action. Wish and billing changes go to the
        // flag bundle with the other flag null, and progress-type actions go to the progress
        // bundle with 0, the PERCENT extra, or 100 for verify.
        if(intent.getAction().equals("com.almero.app.appsplay.br_wish_change")) {
            final String wishYN = intent
                    .getStringExtra("me_wish_yn");
            DeveloperPageActivity.putFlagBundle(this.activity, contentID, action, null, wishYN);
        }
        else if(intent.getAction().equals("com.almero.app.appsplay.billingcomplete")) {
            DeveloperPageActivity.putFlagBundle(this.activity, contentID, action, "Y", null);
        }
        else if(intent.getAction().equals("com.almero.app.appsplay.br_3thparty_auth_fail")) {
            DeveloperPageActivity.putProgressBundle(this.activity, contentID, action, 0);
        }
        else if(intent.getAction().equals("com.almero.app.appsplay.THEME_IS_DELETED")) {
            DeveloperPageActivity.putProgressBundle(this.activity, contentID, action, 0);
        }
        else {
            // Statuses outside the listed cases reach the default branch and store nothing.
            final DownloadStatus status = DownloadStatus.fromValue(intent.getAction());
            switch (status) {
                case DOWNLOAD_START:
                case DOWNLOAD_ERROR:
                case DOWNLOAD_PAUSE:
                case DOWNLOAD_CANCEL:
                case THEME_INSTALL_COMPLETE:
                case INSTALL_COMPLETE:
                case THEME_REGIST_COMPLETE:
                case THEME_REGIST_ERROR:
                case DOWNLOAD_WAIT:
                case THEME_REGIST_START:
                case INSTALL_START: {
                    DeveloperPageActivity.putProgressBundle(this.activity, contentID, action, 0);
                    break;
                }
                case DOWNLOAD_PROGRESS: {
                    DeveloperPageActivity.putProgressBundle(this.activity, contentID, action,
                            intent.getIntExtra("PERCENT", 0));
                    break;
                }
                case DOWNLOAD_VERIFY: {
                    DeveloperPageActivity.putProgressBundle(this.activity, contentID, action, 100);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
