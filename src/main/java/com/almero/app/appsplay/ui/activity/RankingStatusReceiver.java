/*
 * Broadcast receiver that applies download, install, billing, wish and theme events to the
 * matching rows of the ranking list. It takes the content id from the CID extra or, failing that,
 * looks it up from the PACKAGE extra through the current adapter. It then scans every child view
 * of rankingList, updates the ContentItem2 of each row with that id and redraws the row's buttons.
 * After the scan, the activity's onStatusReceived gets the action, the id and the intent.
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

final class RankingStatusReceiver extends BroadcastReceiver
{
  final RankingMainActivity activity;

  RankingStatusReceiver(RankingMainActivity paramRankingMainActivity)
  {
    this.activity = paramRankingMainActivity;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String actionLog = "[Ranking] onReceive a_oIntent : " + paramIntent.getAction();
    Logger.traceCall();
    String action = paramIntent.getAction();
    String contentId = paramIntent.getStringExtra("CID");
    String str = paramIntent.getStringExtra("PACKAGE");
    // An empty action, or an id that is still empty after the lookup, ends the call before the
    // scan and before onStatusReceived.
    if (TextUtils.isEmpty(action)) {
      return;
    }
    // The package lookup runs only when CID is empty and PACKAGE is present; a non-empty CID
    // always wins.
    if ((TextUtils.isEmpty(contentId)) && (!TextUtils.isEmpty(str))) {
      contentId = CursorUtils.getContentIdForPackage(this.activity.getCurrentAdapter(), str);
    }
    if (TextUtils.isEmpty(contentId)) {
      return;
    }
    String contentIdLog = "[Ranking] onReceive contentID : " + contentId;
    Logger.traceCall();
    // Without a list view there is nothing to scan, and onStatusReceived is not reached either.
    if (this.activity.rankingList == null) {
      return;
    }
    int i = this.activity.rankingList.getChildCount();
    String countLog = "[Ranking] count : " + i;
    Logger.traceCall();
    for (int j = 0;; j++)
    {
      if (j >= i)
      {
        // onStatusReceived runs once, and only after a full scan.
        this.activity.onStatusReceived(action, contentId, paramIntent);
        return;
      }
      ListItemView localListItemView;
      try
      {
        // A child that is not a ListItemView fails the cast; its stack trace is printed and that
        // row is skipped.
        localListItemView = (ListItemView)this.activity.rankingList.getChildAt(j);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        continue;
      }
      // A null child, or a row without data, skips that row; onStatusReceived still runs
      // after the scan.
      if (localListItemView == null)
      {
        Logger.traceCall();
        continue;
      }
      ContentItem2 item = localListItemView.getContentData();
      if (item == null)
      {
        Logger.traceCall();
        continue;
      }
      // Several rows can carry the same id, and each one is updated because the loop keeps going
      // after a match.
      if (!contentId.equals(item.getContentId())) {
        continue;
      }
      if ("com.almero.app.appsplay.billingcomplete".equals(action))
      {
        // Billing completion marks the item as owned and recomputes its state, but the continue
        // skips updateButtonByState.
        item.setOwnerFlag("Y");
        AppItemStateUpdater.updateItemState(item);
        continue;
      }
      if ("com.almero.app.appsplay.br_3thparty_auth_fail".equals(action))
      {
        // An authentication failure marks the item as a download error and resets the progress bar
        // to 0, then reaches the shared update at the end.
        item.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
        localListItemView.setProgress(0);
      }
      else if ("com.almero.app.appsplay.br_wish_change".equals(action))
      {
        String str2 = paramIntent.getStringExtra("me_wish_yn");
        // A wish change is applied only when the extra exists and the item is neither owned nor
        // checked. Like billing, it skips the shared update at the end.
        if ((str2 != null) && (!item.isOwnerFlag()) && (!item.isCheck()))
        {
          item.setWishFlag(str2);
          localListItemView.updateWishButtons(item);
        }
        continue;
      }
      else if ("com.almero.app.appsplay.THEME_IS_DELETED".equals(action))
      {
        // A deleted theme resets the status to DOWNLOAD_CANCEL through fromValue, sets the check
        // flag from whether the PACKAGE extra's package is still installed, and clears theme
        // registration.
        item.setDownloadStatus(DownloadStatus.fromValue(DownloadStatus.DOWNLOAD_CANCEL.toString()));
        if (NetworkHelper.isPackageInstalled(str)) {
          item.setCheck(true);
        } else {
          item.setCheck(false);
        }
        item.setThemeRegist(false);
      }
      else
      {
        // Any other action is read as a DownloadStatus value, and the switch adjusts the progress
        // bar or flags for each status. For example, DOWNLOAD_PROGRESS with PERCENT 40 stores 40
        // and shows the bar at 40.
        DownloadStatus localDownloadStatus = DownloadStatus.fromValue(action);
        item.setDownloadStatus(localDownloadStatus);
        switch (localDownloadStatus)
        {
        case DOWNLOAD_START:
          localListItemView.setProgress(0);
          localListItemView.setProgressVisible(true);
          break;
        case DOWNLOAD_PROGRESS:
          // A missing PERCENT extra reads as 0.
          int m = paramIntent.getIntExtra("PERCENT", 0);
          item.setPercent(m);
          localListItemView.setProgressVisible(true);
          localListItemView.setProgress(m);
          break;
        case DOWNLOAD_VERIFY:
          localListItemView.setProgress(100);
          localListItemView.setProgressVisible(false);
          break;
        case DOWNLOAD_ERROR:
        case DOWNLOAD_PAUSE:
        case DOWNLOAD_CANCEL:
          localListItemView.setProgress(0);
          break;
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
        default:
          break;
        }
      }
      // Each path that reaches here recomputes the item state first and then redraws the row's
      // buttons from it.
      AppItemStateUpdater.updateItemState(item);
      localListItemView.updateButtonByState(item);
    }
  }
}
