/*
 * Load-more callback that asks the activity for the next ranking page of the category currently
 * shown.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.content.RankingCategory;
import com.almero.app.appsplay.ui.list.ListCallback;

final class RankingLoadMoreListener implements ListCallback
{
  final RankingMainActivity activity;

  RankingLoadMoreListener(RankingMainActivity paramRankingMainActivity)
  {
    this.activity = paramRankingMainActivity;
  }
  
  @Override
  public final void onRequest()
  {
    int i = this.activity.categoryIndex;
    // The requested page is the value getScrollPosition returns plus one; for example, a position
    // of 2 requests page 3.
    int j = ((RankingCategory)this.activity.categories.get(this.activity.categoryIndex)).getScrollPosition() + 1;
    this.activity.requestRanking(i, j);
  }
}
