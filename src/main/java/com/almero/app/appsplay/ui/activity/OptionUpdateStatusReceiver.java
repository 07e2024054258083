/*
 * Turns download and billing broadcasts into state changes on OptionUpdateActivity's update list.
 * The intent action is the status and "CID" names the content. When "CID" is missing, the content
 * id is looked up from the "PACKAGE" extra in tab 0's adapter. Each attached row of the current
 * list whose item matches is updated in place, covering its status, progress bar, ownership or
 * theme flags and its button. Then the activity is told the new status, percent or reload. The
 * push action skips all of this and only reloads.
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
import com.almero.app.appsplay.ui.list.MyPlayRowView;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.util.CursorUtils;

/**
 * Receives download status broadcasts and updates the visible rows of the update list.
 */
final class OptionUpdateStatusReceiver extends BroadcastReceiver {

    final OptionUpdateActivity activity;
    
    OptionUpdateStatusReceiver(OptionUpdateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent a_oIntent) {
        String message = "[My Play] onReceive a_oIntent : " + a_oIntent;
        Logger.debug();
        
        ContentItem2 item = null;
        DownloadStatus downloadStatus = null;
        String downloadPercent = null;
        MyPlayRowView rowView = null;
        // The action string is also the status value that DownloadStatus.fromValue parses below.
        String status = a_oIntent.getAction();
        String contentId = a_oIntent.getStringExtra("CID");
        String packageName = a_oIntent.getStringExtra("PACKAGE");
        
        // A broadcast with an empty action is ignored.
        if (!TextUtils.isEmpty(status)) {
            // The push broadcast needs no content id; it just triggers a full reload.
            if ("almero.c2dm.intent.action.C2DM_PUSH_RECEIVED".equals(status)) {
                OptionUpdateActivity.requestReload(activity);
            } else {
                // Look up the content id by package name when the broadcast carries none
                if (TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(packageName) && activity.currentTab == 0
                        && activity.listAdapter != null && activity.listAdapter.getCursor() != null) {
                    // The lookup only runs on tab 0 with an adapter cursor present; otherwise the
                    // id stays empty and the broadcast goes no further.
                    contentId = CursorUtils.getContentIdForPackage(activity.listAdapter, packageName);
                }
                
                // Without a content id, neither rows nor activity state are updated.
                if (!TextUtils.isEmpty(contentId)) {
                    String idMessage = "[My Play] onReceive contentID : " + contentId;
                    Logger.debug();
                    // getChildCount counts only the rows currently attached to the list, so only
                    // those rows are visited in the loop.
                    int listCount = activity.updateLists[activity.currentTab].getChildCount();
                    String countMessage = "[MY PLAY] count : " + listCount;
                    Logger.debug();
                    // The tab and adapter checks run before every pass, so off tab 0 the loop runs
                    // zero times while the activity-level update after it still runs.
                    for (int i = 0; i < listCount && activity.currentTab == 0 && activity.listAdapter != null
                            && activity.listAdapter.getCursor() != null; i++) {
                        try {
                            // A child that is not a MyPlayRowView throws, and that child is
                            // skipped.
                            rowView = (MyPlayRowView) activity.updateLists[activity.currentTab].getChildAt(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        
                        // A null row or item skips that row; the status text below is still
                        // updated.
                        if (rowView == null) {
                            Logger.debug();
                            continue;
                        }
    
                        item = rowView.getItem();
                        if (item == null) {
                            Logger.debug();
                            continue;
                        }
        
                        // Rows whose gift type contains "S" are left untouched, even when their
                        // content id matches.
                        if (!item.getGiftType().contains("S")) {
                            // There is no break after a match, so each attached row with this
                            // content id is updated.
                            if (contentId.equals(item.getContentId())) { // need status update
                                if ("com.almero.app.appsplay.billingcomplete".equals(status)) {
                                    // Marks the item as owned, then refreshes its state; the
                                    // button is not redrawn here because the list reload after the
                                    // loop follows.
                                    item.setOwnerFlag("Y");
                                    AppItemStateUpdater.updateItemState(item);
                                } else {
                                    if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(status)) {
                                        item.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
                                        // An auth failure is shown as a download error with an
                                        // empty progress bar.
                                        rowView.setProgress(0);
                                    } else if ("com.almero.app.appsplay.billing_send_present_complete".equals(status)) {
                                        // Skips this row's state and button update; the reload
                                        // after the loop refreshes it instead.
                                        continue;
                                    } else if ("com.almero.app.appsplay.THEME_IS_DELETED".equals(status)) {
                                        item.setDownloadStatus(DownloadStatus.fromValue(DownloadStatus.DOWNLOAD_CANCEL.toString()));
                                        // After a theme is deleted, the check flag follows whether
                                        // the broadcast's package is still installed.
                                        if (NetworkHelper.isPackageInstalled(packageName)) {
                                            item.setCheck(true);
                                        } else {
                                            item.setCheck(false);
                                        }
                                        item.setThemeRegist(false);
                                    } else {
                                        downloadStatus = DownloadStatus.fromValue(status); // updating download progress
                                        item.setDownloadStatus(downloadStatus);
                                        switch (downloadStatus) {
                                        case DOWNLOAD_START:
                                            rowView.setProgress(0);
                                            rowView.setProgressVisible(true);
                                        break;
                                        case DOWNLOAD_PROGRESS:
                                            // The int extra defaults to 0 and goes through a
                                            // string and back, so 42 becomes "42" and then 42
                                            // again.
                                            downloadPercent = a_oIntent.getIntExtra("PERCENT", 0) + "";
                                            item.setPercent(Integer.parseInt(downloadPercent));
                                            rowView.setProgressVisible(true);
                                            rowView.setProgress(Integer.parseInt(downloadPercent));
                                        break;
                                        case DOWNLOAD_VERIFY:
                                            // Verification shows a full bar and then hides it.
                                            rowView.setProgress(100);
                                            rowView.setProgressVisible(false);
                                        break;
                                        case DOWNLOAD_ERROR:
                                        case DOWNLOAD_PAUSE:
                                        case DOWNLOAD_CANCEL:
                                            rowView.setProgress(0);
                                        break;
                                        // A finished app or theme install sets the item's check
                                        // flag.
                                        case THEME_INSTALL_COMPLETE:
                                        case INSTALL_COMPLETE:
                                            item.setCheck(true);
                                        break;
                                        case THEME_REGIST_COMPLETE:
                                            item.setThemeRegist(true);
                                        break;
                                        case THEME_REGIST_ERROR:
                                            item.setThemeRegist(false);
                                        break;
                                        }
                                    }
                                    // Every status handled inside this else block refreshes the
                                    // item state and redraws the row button.
                                    AppItemStateUpdater.updateItemState(item);
                                    rowView.updateButton(item);
                                }
                            }
                        }
                    } // updating the list
                    
                    // Billing and gift-sent events reload the whole list instead of updating a
                    // single item.
                    if ("com.almero.app.appsplay.billingcomplete".equals(status) || "com.almero.app.appsplay.billing_send_present_complete".equals(status)) {
                        OptionUpdateActivity.requestReload(activity);
                    } else if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(status)) {
                        OptionUpdateActivity.updateItemState(activity, contentId, status, 0);
                    } else if ("com.almero.app.appsplay.THEME_IS_DELETED".equals(status)) {
                        OptionUpdateActivity.updateItemState(activity, contentId, status, 0);
                    } else {
                        // A status missing from the switch below, for example THEME_REGIST_ERROR,
                        // updates the row but sends nothing to the activity.
                        downloadStatus = DownloadStatus.fromValue(status);
                        switch (downloadStatus) {
                        case DOWNLOAD_START:
                        case DOWNLOAD_ERROR:
                        case DOWNLOAD_PAUSE:
                        case DOWNLOAD_CANCEL:
                        case THEME_INSTALL_COMPLETE:
                        case THEME_REGIST_COMPLETE:
                        case DOWNLOAD_WAIT:
                        case INSTALL_START:
                        case INSTALL_COMPLETE:
                        case THEME_REGIST_START:
                            OptionUpdateActivity.updateItemState(activity, contentId, status, 0);
                            break;
                        case DOWNLOAD_PROGRESS:
                            downloadPercent = a_oIntent.getIntExtra("PERCENT", 0) + "";
                            // The percent is parsed the same way as for the row, with 0 when the
                            // extra is absent.
                            OptionUpdateActivity.updateItemState(activity, contentId, status, Integer.parseInt(downloadPercent));
                            break;
                        case DOWNLOAD_VERIFY:
                            // Verify is reported as 100 percent, matching the full bar set on the
                            // row.
                            OptionUpdateActivity.updateItemState(activity, contentId, status, 100);
                            break;
                        }
                    }
                    
                }
            }
        }
    } // onReceive
    
}

/* end of OptionUpdateStatusReceiver.java */
