/*
 * Keeps the order screen's visible rows in step with download, install, billing and theme
 * broadcasts, then passes each event on to the activity. The content id comes from the CID extra
 * or, on tab 0 only, is looked up from the PACKAGE extra through the adapter's cursor. Each
 * visible MyPlayRowView holding that id gets its item and progress bar updated. Row updates happen
 * only on tab 0 with an adapter that has a cursor. The pass-on after the loop runs on any tab.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.MyPlayRowView;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.util.CursorUtils;

final class OptionOrderReceiver extends BroadcastReceiver
{
    final OptionOrderActivity activity;


    OptionOrderReceiver( OptionOrderActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive( Context a_oContext, Intent a_oIntent )
    {
        String logger = "[My Play] onReceive a_oIntent : " + a_oIntent;
        Logger.traceCall();

        String action = a_oIntent.getAction();
        String contentID = a_oIntent.getStringExtra("CID");
        String pkgName = a_oIntent.getStringExtra("PACKAGE");

        if (TextUtils.isEmpty(action)) {
            return;
        }

        // The push action is handled before any content id check, so it reaches
        // onDownloadCompletedPush even without CID or PACKAGE extras.
        if ("almero.c2dm.intent.action.C2DM_PUSH_RECEIVED".equals(action)) {
            activity.onDownloadCompletedPush();
            return;
        }
        // A broadcast with only a package name is mapped to a content id only on tab 0 with a
        // cursor present. On other tabs it stops at the empty check below.
        if (TextUtils.isEmpty(contentID) && !TextUtils.isEmpty(pkgName) && activity.currentTab == 0){
            if ((activity.listAdapter != null) && activity.listAdapter.getCursor() != null){
                contentID = CursorUtils.getContentIdForPackage(activity.listAdapter, pkgName);
            }
        }
        // Without a content id, nothing is updated and nothing is passed to the activity.
        if (TextUtils.isEmpty(contentID)) {
            return;
        }

        String str = "[My Play] onReceive contentID : " + contentID;
        Logger.traceCall();
        // getChildCount counts only the rows attached to the ListView. Items scrolled out of view
        // are not changed by this loop.
        int count = activity.listViews[activity.currentTab].getChildCount();
        str = "[MY PLAY] count : " + count;
        Logger.traceCall();

        for (int i = 0; i < count; i++) {
            // These checks run on every pass. If the tab is not 0, or the adapter or its cursor is
            // missing, the loop ends with no row touched.
            if ((activity.currentTab != 0) || (activity.listAdapter == null))
                break;
            if (activity.listAdapter.getCursor() == null) {
                break;
            }
            MyPlayRowView rowview;
            // A child that is not a MyPlayRowView throws ClassCastException here and is skipped.
            try {
                rowview = (MyPlayRowView)activity.listViews[activity.currentTab].getChildAt(i);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
    
            // A null row or item skips that row; the forwarding to the activity still
            // runs.
            if (rowview == null) {
                Logger.traceCall();
                continue;
            }
    
            ContentItem2 item = rowview.getItem();
            if (item == null) {
                Logger.traceCall();
                continue;
            }
            // Items whose gift type contains "S" are left untouched
            if(item.getGiftType().contains("S") || (contentID == null))
                continue;
            // Rows are compared by content id, so every visible row with the same id is updated.
            if (contentID.equals(item.getContentId())) {
                // Billing completion marks the item as owned and refreshes its state, but
                // continues past updateButton, so the row's button is not redrawn here.
                if ("com.almero.app.appsplay.billingcomplete".equals(action)) {
                    item.setOwnerFlag("Y");
                    AppItemStateUpdater.updateItemState(item);
                    continue;
                } else if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(action)) {
                    item.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
                    rowview.setProgress(0);
                } else if ("com.almero.app.appsplay.billing_send_present_complete".equals(action)) {
                    continue;
                } else if ("com.almero.app.appsplay.THEME_IS_DELETED".equals(action)) {
                    item.setDownloadStatus(DownloadStatus.fromValue(DownloadStatus.DOWNLOAD_CANCEL.toString()));
                    if (NetworkHelper.isPackageInstalled(pkgName))
                        item.setCheck(true);
                    else
                        item.setCheck(false);
                    item.setThemeRegist(false);
                } else {
                    // Any other action is read as a status string. For example, a progress
                    // broadcast with PERCENT 40 stores 40 on the item and shows the bar at 40.
                    // Statuses without a case here only store the status.
                    DownloadStatus status = DownloadStatus.fromValue(action);
                    item.setDownloadStatus(status);
                    switch (status) {
                        case DOWNLOAD_START:
                            rowview.setProgress(0);
                            rowview.setProgressVisible(true);
                            break;
                        case DOWNLOAD_PROGRESS:
                            int percent = a_oIntent.getIntExtra("PERCENT", 0);
                            item.setPercent(percent);
                            rowview.setProgressVisible(true);
                            rowview.setProgress(percent);
                            break;
                        // Verification fills the bar to 100 and then hides it.
                        case DOWNLOAD_VERIFY:
                            rowview.setProgress(100);
                            rowview.setProgressVisible(false);
                            break;
                        case DOWNLOAD_ERROR:
                        case DOWNLOAD_PAUSE:
                        case DOWNLOAD_CANCEL:
                            rowview.setProgress(0);
                            break;
                        // Both install completions set the item's check flag.
                        case INSTALL_COMPLETE:
                        case THEME_INSTALL_COMPLETE:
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
                // Every matched branch that did not continue reaches this point, so the state
                // update and the button redraw stay together.
                AppItemStateUpdater.updateItemState(item);
                rowview.updateButton(item);
            }
        }
        // The activity is notified once per broadcast, whichever tab is showing and whether or not
        // any row matched.
        if( "com.almero.app.appsplay.billingcomplete".equals( action ) || "com.almero.app.appsplay.billing_send_present_complete".equals( action )){
            activity.onDownloadCompletedPush();
        } else if("com.almero.app.appsplay.br_3thparty_auth_fail".equals( action )){
            // Auth failure is passed on with percent 0.
            activity.updateOptionContents(contentID, action, 0);
        } else if("com.almero.app.appsplay.THEME_IS_DELETED".equals( action )){
            // Theme deletion is also passed on with percent 0.
            activity.updateOptionContents(contentID, action, 0);
        } else {
			// The status decides the percent that is passed on: the PERCENT extra (default 0) for
			// progress, 100 for verify, and 0 for the other listed statuses. Statuses not listed
			// are not passed on.
			DownloadStatus status = DownloadStatus.fromValue(action);
			switch (status) {
			case DOWNLOAD_START:
			case DOWNLOAD_ERROR:
			case DOWNLOAD_PAUSE:
			case DOWNLOAD_CANCEL:
			case INSTALL_COMPLETE:
			case INSTALL_START:
			case THEME_INSTALL_COMPLETE:
			case THEME_REGIST_COMPLETE:
			case THEME_REGIST_ERROR:
			case THEME_REGIST_START:
			case DOWNLOAD_WAIT:
				activity.updateOptionContents(contentID, action, 0);
				break;
			case DOWNLOAD_PROGRESS:
			    int percent = a_oIntent.getIntExtra("PERCENT", 0);
				activity.updateOptionContents(contentID, action, percent);
				break;
			case DOWNLOAD_VERIFY:
                activity.updateOptionContents(contentID, action, 100);
                break;
			}
}
    }
}
