/*
 * Receives broadcasts about a content item's purchase, download, install or theme state and
 * applies them to the update screen. A push-received action only marks the activity for a refresh.
 * Any other action needs a content id, either from the CID extra or looked up from the PACKAGE
 * extra. The receiver first updates the matching list rows that are on screen, changing their item
 * state, progress bar and button. It then reports the action once to the activity as a whole,
 * through markNeedRefresh or updateItemAction.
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
import com.almero.app.appsplay.ui.list.MyPlayListRow;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.util.CursorUtils;

final class ContentStatusReceiver extends BroadcastReceiver {
    /**
     * The activity whose list, tab index, adapter and static helpers every broadcast reads and
     * updates.
     */
    final OptionNewUpdateActivity activity;

    ContentStatusReceiver(OptionNewUpdateActivity optionnewupdateactivity) {
        super();
        this.activity = optionnewupdateactivity;
    }

    @Override
    public final void onReceive(Context context, Intent a_oIntent) {
        String s = (new StringBuilder()).
            append("[My Play] onReceive a_oIntent : ").
            append(a_oIntent).toString();
        Logger.traceCall();
        // The action picks the branch. CID names the item directly, and PACKAGE is used as a
        // fallback to find it and, for theme deletion, to check whether it is installed.
        String action = a_oIntent.getAction();
        String contentId = a_oIntent.getStringExtra("CID");
        String packageName = a_oIntent.getStringExtra("PACKAGE");

        // A broadcast with no action is ignored entirely.
        if(!TextUtils.isEmpty(action))
        {
            // A push notification carries no item to update, so the activity is only flagged to
            // reload its data.
            if("almero.c2dm.intent.action.C2DM_PUSH_RECEIVED".equals(action))
                OptionNewUpdateActivity.markNeedRefresh(activity);

            else
            {
                // A package-only broadcast can be mapped to a content id only on tab 0 with a
                // cursor-backed adapter; elsewhere the id stays empty and nothing below runs.
                if(TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(packageName) && activity.currentTab == 0
                    && activity.listAdapter != null && activity.listAdapter.getCursor() != null)
                    contentId = CursorUtils.getContentIdForPackage(activity.listAdapter, packageName);

                // Without a content id no row can be matched and no activity-level update is sent.
                if(!TextUtils.isEmpty(contentId))
                {
                    String s1 = (new StringBuilder()).
                        append("[My Play] onReceive contentID : ").
                        append(contentId).toString();
                    Logger.traceCall();
                    // Only the row views the current tab's list view holds as children are
                    // visited, so rows not currently held as children are not touched here.
                    int count = activity.listViews[activity.currentTab].getChildCount();
                    String s2 = (new StringBuilder()).
                        append("[MY PLAY] count : ").
                        append(count).toString();
                    Logger.traceCall();
                    // The tab and cursor are checked again on every pass, so the loop stops early
                    // if the user leaves tab 0 or the adapter loses its cursor part-way through.
                    for(int i = 0; i < count && activity.currentTab == 0 && activity.listAdapter != null
                        && activity.listAdapter.getCursor() != null; i++)
                    {
                        MyPlayListRow myplaylistrow;
                        try {
                            // A child that is not a MyPlayListRow throws on the cast, is logged,
                            // and is skipped.
                            myplaylistrow = (MyPlayListRow)activity.listViews[activity.currentTab].getChildAt(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        // A null row, or a row without an item, skips that row; the tab update
                        // below still runs.
                        if(myplaylistrow == null) {
                            Logger.traceCall();
                            continue;
                        }
                        ContentItem2 contentitem2 = myplaylistrow.getItem();
                        if(contentitem2 == null) {
                            Logger.traceCall();
                            continue;
                        }
                        // Rows whose gift type contains "S" are never changed by any action.
                        if(contentitem2.getGiftType().contains("S"))
                            continue;
                        // Every visible row with the same content id is updated, not just the
                        // first one found.
                        if(contentId != null && contentId.equals(contentitem2.getContentId()))
                        {
                            // A completed purchase sets the owner flag to "Y" and recomputes the
                            // item state, but the row's button is not redrawn here; the activity
                            // refresh after the loop covers that.
                            if ("com.almero.app.appsplay.billingcomplete".equals(action))
                            {
                                contentitem2.setOwnerFlag("Y");
                                com.almero.app.appsplay.ui.manager.AppItemStateUpdater.updateItemState(contentitem2);
                            } else {
                                // A failed third-party auth is shown as a download error with the
                                // progress bar reset to 0.
                                if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(action))
                                {
                                    contentitem2.setDownloadStatus(com.almero.app.appsplay.network.net.DownloadStatus.DOWNLOAD_ERROR);
                                    myplaylistrow.setProgress(0);
                                } else if ("com.almero.app.appsplay.billing_send_present_complete".equals(action)) {
                                    continue;
                                } else if ("com.almero.app.appsplay.THEME_IS_DELETED".equals(action)) {
                                    // Theme deletion marks the item cancelled, sets the check flag
                                    // according to whether PACKAGE is still installed, and clears
                                    // theme registration.
                                    contentitem2.setDownloadStatus(com.almero.app.appsplay.network.net.DownloadStatus.fromValue(com.almero.app.appsplay.network.net.DownloadStatus.DOWNLOAD_CANCEL.toString()));
                                    if(NetworkHelper.isPackageInstalled(packageName))
                                        contentitem2.setCheck(true);
                                    else
                                        contentitem2.setCheck(false);

                                    contentitem2.setThemeRegist(false);
                                } else {
                                    // Any other action string is mapped to a DownloadStatus and
                                    // stored on the item. Statuses without a case below, such as
                                    // DOWNLOAD_WAIT, INSTALL_START or THEME_REGIST_START, only
                                    // change the stored status.
                                    com.almero.app.appsplay.network.net.DownloadStatus status = com.almero.app.appsplay.network.net.DownloadStatus.fromValue(action);
                                    contentitem2.setDownloadStatus(status);
                                    switch(status) {
                                    case DOWNLOAD_START:
                                        myplaylistrow.setProgress(0);
                                        myplaylistrow.setDownloadVisible(true);
                                        break;

                                    // The percent comes from the PERCENT extra, defaulting to 0.
                                    // For example, PERCENT 42 stores 42 on the item and moves the
                                    // bar to 42.
                                    case DOWNLOAD_PROGRESS:
                                        int i1 = a_oIntent.getIntExtra("PERCENT", 0);
                                        contentitem2.setPercent(i1);
                                        myplaylistrow.setDownloadVisible(true);
                                        myplaylistrow.setProgress(i1);
                                        break;

                                    // Verification fills the bar to 100 and hides the download
                                    // controls.
                                    case DOWNLOAD_VERIFY:
                                        myplaylistrow.setProgress(100);
                                        myplaylistrow.setDownloadVisible(false);
                                        break;

                                    case THEME_REGIST_COMPLETE:
                                        contentitem2.setThemeRegist(true);
                                        break;

                                    case DOWNLOAD_ERROR:
                                    case DOWNLOAD_PAUSE:
                                    case DOWNLOAD_CANCEL:
                                        myplaylistrow.setProgress(0);
                                        break;

                                    case THEME_INSTALL_COMPLETE:
                                    case INSTALL_COMPLETE:
                                        contentitem2.setCheck(true);
                                        break;

                                    case THEME_REGIST_ERROR:
                                        contentitem2.setThemeRegist(false);
                                        break;
                                    }
                                }
                                // For error, theme-deleted and status actions, the item state is
                                // recomputed before the button is redrawn so that the button
                                // reflects the new state.
                                AppItemStateUpdater.updateItemState(contentitem2);
                                myplaylistrow.updateButton(contentitem2);
                            }
                        }
                    }

                    // This activity-level step runs once per broadcast, whether or not a matching
                    // row was on screen. Both purchase and gift completion only flag a refresh.
                    if ("com.almero.app.appsplay.billingcomplete".equals(action) || "com.almero.app.appsplay.billing_send_present_complete".equals(action))
                        OptionNewUpdateActivity.markNeedRefresh(activity);

                    else if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(action))
                        OptionNewUpdateActivity.updateItemAction(activity, contentId, action, 0);

                    else if ("com.almero.app.appsplay.THEME_IS_DELETED".equals(action))
                        OptionNewUpdateActivity.updateItemAction(activity, contentId, action, 0);
                    else
                    {
                        // Status actions are forwarded with a percent of 0, except
                        // DOWNLOAD_PROGRESS, which uses the PERCENT extra, and DOWNLOAD_VERIFY,
                        // which uses 100. Statuses not listed, such as THEME_REGIST_ERROR and
                        // DOWNLOAD_PROGRESS's siblings not named here, send nothing.
                        DownloadStatus status = com.almero.app.appsplay.network.net.DownloadStatus.fromValue(action);
                        switch(status) {
                        case DOWNLOAD_START:
                        case DOWNLOAD_ERROR:
                        case DOWNLOAD_PAUSE:
                        case DOWNLOAD_CANCEL:
                        case THEME_INSTALL_COMPLETE:
                        case INSTALL_COMPLETE:
                        case THEME_REGIST_COMPLETE:
                        case DOWNLOAD_WAIT:
                        case INSTALL_START:
                        case THEME_REGIST_START:
                            OptionNewUpdateActivity.updateItemAction(activity, contentId, action, 0);
                            break;

                        case DOWNLOAD_PROGRESS:
                            int j1 = a_oIntent.getIntExtra("PERCENT", 0);
                            OptionNewUpdateActivity.updateItemAction(activity, contentId, action, j1);
                            break;

                        case DOWNLOAD_VERIFY:
                            OptionNewUpdateActivity.updateItemAction(activity, contentId, action, 100);
                            break;
                        }
                    }
                }
            }
        }
    }
}
