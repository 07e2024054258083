/*
 * Handler on the ranking screen that receives query cursors and installs them in list adapters.
 * Code 10 puts the cursor into the adapter of the category named in the bundle, and refreshes the
 * list only when that category is shown. Code 11 puts the cursor into the current adapter and then
 * either requeries or requests page 1 from the server. Any other code just swaps the current
 * adapter's cursor.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.RankingCategory;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class RankingDbHandler extends Handler
{
  final RankingMainActivity activity;

  RankingDbHandler(RankingMainActivity paramRankingMainActivity)
  {
    this.activity = paramRankingMainActivity;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    BaseCursorListAdapter localBaseCursorListAdapter;
    Bundle localBundle;
    switch (paramMessage.what)
    {
    default: 
      localBaseCursorListAdapter = this.activity.getCurrentAdapter();
      if (localBaseCursorListAdapter != null) {
        // When no adapter is there to take the cursor, it is closed here, so a cursor delivered
        // with no adapter is not left open.
        localBaseCursorListAdapter.changeCursor((Cursor)paramMessage.obj);
      } else if (paramMessage.obj != null) {
        ((Cursor)paramMessage.obj).close();
      }
      break;
    case 10: 
      localBundle = paramMessage.getData();
      if (localBundle != null)
      {
        int j = localBundle.getInt("category");
        String categoryLog = "[Ranking] handleMessage(DBLISTENER_QUERY_REFRESHLIST) - category : " + j;
        Logger.traceStart();
        String indexLog = "[Ranking] handleMessage(DBLISTENER_QUERY_REFRESHLIST) - m_nCategoryIndex : " + this.activity.categoryIndex;
        Logger.traceStart();
        // A cursor for a category that is not on screen still goes into that category's own
        // adapter, so each adapter keeps its latest cursor even when it is not visible.
        BaseCursorListAdapter localBaseCursorListAdapter2 = ((RankingCategory)this.activity.categories.get(j)).getListView();
        if (localBaseCursorListAdapter2 != null) {
          localBaseCursorListAdapter2.changeCursor((Cursor)paramMessage.obj);
        } else if (paramMessage.obj != null) {
          ((Cursor)paramMessage.obj).close();
        }
        // Only the visible category triggers refreshList, which receives the bundle's "changed"
        // flag (false when the key is missing) together with the bundle.
        if (j == this.activity.categoryIndex)
        {
          boolean bool = localBundle.getBoolean("changed");
          this.activity.refreshList(Boolean.valueOf(bool), localBundle);
        }
      }
      break;
    case 11: 
      BaseCursorListAdapter localBaseCursorListAdapter1 = this.activity.getCurrentAdapter();
      if (localBaseCursorListAdapter1 != null) {
        localBaseCursorListAdapter1.changeCursor((Cursor)paramMessage.obj);
      } else if (paramMessage.obj != null) {
        ((Cursor)paramMessage.obj).close();
      }
      // A non-empty adapter means rows already exist, so the current category is requeried with
      // both flags true. An empty or missing adapter instead triggers requestRanking for page 1.
      if ((localBaseCursorListAdapter1 != null) && (localBaseCursorListAdapter1.getCount() > 0))
      {
        String refreshLog = "[Ranking] setDrawerView : 있으면 refresh > m_nCategoryIndex:" + this.activity.categoryIndex;
        Logger.traceStart();
        Bundle localBundle1 = new Bundle();
        localBundle1.putInt("category", this.activity.categoryIndex);
        this.activity.requeryList(Boolean.valueOf(true), Boolean.valueOf(true), localBundle1);
      }
      else
      {
        String requestLog = "[Ranking] setDrawerView : 없으면 request > m_nCategoryIndex:" + this.activity.categoryIndex;
        Logger.traceStart();
        this.activity.requestRanking(this.activity.categoryIndex, 1);
      }
      break;
    }
  }
}
