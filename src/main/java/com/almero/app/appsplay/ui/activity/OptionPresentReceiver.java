/*
 * Keeps the present screen's visible rows in step with download, install, billing and theme
 * broadcasts, then passes each event on through sendListCommand. Account deletion marks the
 * activity for refresh. Unlike the order screen, it works on whichever tab is selected. The
 * content id comes from CID or is looked up from PACKAGE through that tab's adapter. Matching
 * visible AppListItemView rows get their item state and progress updated.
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
import com.almero.app.appsplay.ui.list.AppListItemView;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.util.CursorUtils;

final class OptionPresentReceiver extends BroadcastReceiver
{
    final OptionPresentActivity activity;


    OptionPresentReceiver( OptionPresentActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive( Context a_oContext, Intent a_oIntent )
    {
        String logger = "onReceive a_oIntent : " + a_oIntent;
        Logger.traceCall();
        String action = a_oIntent.getAction();
        String contentID = a_oIntent.getStringExtra("CID");
        String pkgName = a_oIntent.getStringExtra("PACKAGE");
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Account deletion only sets needsRefresh, then continues through the normal content id
        // handling, where it stops if no id is present.
        if("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE".equals(action)){
            activity.needsRefresh = true;
        }

        // The package lookup uses the selected tab's adapter on any tab. The tab check that
        // applies on the order screen is not made here.
        if (TextUtils.isEmpty(contentID) && !TextUtils.isEmpty(pkgName)) {
            contentID = CursorUtils.getContentIdForPackage(activity.tabs.get(activity.selectedTab).listAdapter, pkgName);
        }
        if (TextUtils.isEmpty(contentID)) {
            return;
        }
        String str = "onReceive contentID : " + contentID;
        Logger.traceCall();
        // Only rows attached to the selected tab's list are counted, so items scrolled out of view
        // are not changed here.
        int count = activity.tabs.get(activity.selectedTab).appList.getChildCount();
        str = "count : " + count;
        Logger.traceCall();
        for (int i = 0; i < count; i++) {

            // If the selected tab has no adapter or no cursor, the loop ends with no row touched.
            if ((activity.tabs.get(activity.selectedTab).listAdapter == null) || (activity.tabs.get(activity.selectedTab).listAdapter.getCursor() == null))
                break;
            AppListItemView rowview;
            try {
                // A child that is not an AppListItemView throws ClassCastException here and is
                // skipped.
                rowview = (AppListItemView)activity.tabs.get(activity.selectedTab).appList.getChildAt(i);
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
            if (contentID == null)
                continue;
            // Every visible row carrying the content id is updated, not just the first.
            if (contentID.equals(item.getContentId())) {
                // Billing completion marks the item as owned and continues past updateButton, so
                // the button is not redrawn here.
                if (a_oIntent.getAction().equals("com.almero.app.appsplay.billingcomplete")) {
                    item.setOwnerFlag("Y");
                    AppItemStateUpdater.updateItemState(item);
                    continue;
                } else if (a_oIntent.getAction().equals("com.almero.app.appsplay.br_3thparty_auth_fail")) {
                    item.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
                    rowview.setProgress(0);
                } else if(a_oIntent.getAction().equals("com.almero.app.appsplay.THEME_IS_DELETED")){
                    item.setDownloadStatus(DownloadStatus.fromValue(DownloadStatus.DOWNLOAD_CANCEL.toString()));
                    if(NetworkHelper.isPackageInstalled(pkgName))
                        item.setCheck(true);
                    else
                        item.setCheck(false);
                    item.setThemeRegist(false);
                }else {
                    // Any other action is read as a status string. For example, PERCENT 75 on a
                    // progress broadcast stores 75 and shows the bar at 75.
                    DownloadStatus status = DownloadStatus.fromValue(a_oIntent.getAction());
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
                // The branches that did not continue reach this point, so the state update and the
                // button redraw happen together.
                AppItemStateUpdater.updateItemState(item);
                rowview.updateButton(item);
            }
        }
  
        // Billing completion is passed on with "Y" as the last argument, which matches the owner
        // flag set on the row. The other cases pass an empty string.
        if (a_oIntent.getAction().equals("com.almero.app.appsplay.billingcomplete")) {
            activity.sendListCommand(contentID, action, 0, "Y");
        } else if(a_oIntent.getAction().equals("com.almero.app.appsplay.br_3thparty_auth_fail")){
            activity.sendListCommand(contentID, action, 0, "");
        } else if(a_oIntent.getAction().equals("com.almero.app.appsplay.THEME_IS_DELETED")){
            activity.sendListCommand(contentID, action, 0, "");
        } else {
            // The status decides the percent: the PERCENT extra (default 0) for progress, 100 for
            // verify, and 0 for the other listed statuses. Statuses not listed send no command.
            DownloadStatus status = DownloadStatus.fromValue(a_oIntent.getAction());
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
                activity.sendListCommand(contentID, action, 0, "");
                break;
            case DOWNLOAD_PROGRESS:
                activity.sendListCommand(contentID, action, a_oIntent.getIntExtra("PERCENT", 0), "");
                break;
            case DOWNLOAD_VERIFY:
                activity.sendListCommand(contentID, action, 100, "");
                break;
            }
        }
    }
}
