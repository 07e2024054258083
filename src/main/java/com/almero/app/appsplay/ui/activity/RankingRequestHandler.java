/*
 * Handler that turns ranking request results into list requeries. The second requeryList flag is
 * true only when the shown category's scroll position is 1, except for code 30, which takes both
 * flags from the bundle.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.RankingCategory;

final class RankingRequestHandler extends Handler
{
  final RankingMainActivity activity;

  RankingRequestHandler(RankingMainActivity paramRankingMainActivity)
  {
    this.activity = paramRankingMainActivity;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    Logger.traceCall();
    switch (paramMessage.what)
    {
    default: 
      // Any code other than 1 and 30 requeries the visible category without a bundle.
      if (((RankingCategory)this.activity.categories.get(this.activity.categoryIndex)).getScrollPosition() == 1) {
        this.activity.requeryList(Boolean.valueOf(true), Boolean.valueOf(true), null);
      } else {
        this.activity.requeryList(Boolean.valueOf(true), Boolean.valueOf(false), null);
      }
      break;
    case 1: 
      Bundle localBundle = paramMessage.getData();
      // A null bundle, or a code 1 result for a category other than the one shown, is dropped
      // without a requery.
      if (localBundle != null)
      {
        int j = localBundle.getInt("category");
        if (j == this.activity.categoryIndex)
        {
          int k = ((RankingCategory)this.activity.categories.get(j)).getScrollPosition();
          if (k == 1) {
            this.activity.requeryList(Boolean.valueOf(true), Boolean.valueOf(true), localBundle);
          } else {
            this.activity.requeryList(Boolean.valueOf(true), Boolean.valueOf(false), localBundle);
          }
        }
      }
      break;
    case 30: 
      Bundle localBundle2 = paramMessage.getData();
      if (localBundle2 != null)
      {
        // Code 30 copies "requery" and "changed" from the bundle, and a missing key reads as
        // false.
        boolean bool = localBundle2.getBoolean("requery");
        this.activity.requeryList(Boolean.valueOf(bool), Boolean.valueOf(localBundle2.getBoolean("changed")), null);
      }
      break;
    }
  }
}
