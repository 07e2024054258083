/*
 * Relays data-layer callbacks for the ranking screen onto the activity's handlers. Load-complete
 * code 30 and load-started code 1 go to listDataHandler. Finished codes 10 and 11 go to
 * viewHandler with the cursor as the message object. Forwarded bundles are first copied into a new
 * Bundle, and any other code is ignored. For code 1, a result for a category other than the one
 * shown is not forwarded; instead, that category's loader runs an index task with code 10.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.LoadCallback;
import com.almero.app.appsplay.ui.content.RankingCategory;

final class RankingDataListener implements LoadCallback
{
  final RankingMainActivity activity;

  RankingDataListener(RankingMainActivity paramRankingMainActivity)
  {
    this.activity = paramRankingMainActivity;
  }
  
  @Override
  public final void onLoadComplete(int paramInt, Bundle paramBundle)
  {
    Bundle localBundle;
    Message localMessage;
    switch (paramInt)
    {
    default: 
      break;
    case 30: 
      if (paramBundle != null)
      {
        localBundle = new Bundle();
        // The mappings are copied into a fresh Bundle, so the message does not hold the caller's
        // Bundle object itself.
        localBundle.putAll(paramBundle);
        localMessage = this.activity.listDataHandler.obtainMessage(30);
        localMessage.setData(localBundle);
        this.activity.listDataHandler.sendMessage(localMessage);
      }
      break;
    }
  }
  
  /**
   * Errors are not acted on; no message is sent and no state changes.
   */
  @Override
  public final void onLoadError(int paramInt, Bundle paramBundle)
  {
  }
  
  @Override
  public final void onLoadFinished(int paramInt, Cursor paramCursor, Bundle paramBundle)
  {
    switch (paramInt)
    {
    case 10: 
      // With a null bundle nothing is sent for code 10, so the cursor passed in is not forwarded.
      if (paramBundle != null)
      {
        String categoryLog = "[Ranking] onQueryComplete - category : " + paramBundle.getInt("category");
        Logger.traceStart();
        String indexLog = "[Ranking] onQueryComplete - m_nCategoryIndex : " + this.activity.categoryIndex;
        Logger.traceStart();
        // The cursor travels as the message object, and a copy of the bundle travels as the
        // message data, so the receiving handler can tell which category the cursor belongs to.
        Message localMessage3 = this.activity.viewHandler.obtainMessage(10, paramCursor);
        Bundle localBundle1 = new Bundle();
        localBundle1.putAll(paramBundle);
        localMessage3.setData(localBundle1);
        this.activity.viewHandler.sendMessage(localMessage3);
      }
      break;
    case 11: 
      // Code 11 is forwarded without a bundle and without a null check, so a null cursor is passed
      // on as is.
      Message localMessage2 = this.activity.viewHandler.obtainMessage(11, paramCursor);
      this.activity.viewHandler.sendMessage(localMessage2);
      break;
    default: 
      break;
    }
  }
  
  @Override
  public final void onLoadStarted(int paramInt, Bundle paramBundle)
  {
    switch (paramInt)
    {
    default: 
      break;
    case 1: 
      if (paramBundle != null)
      {
        int i = paramBundle.getInt("category");
        String categoryLog = "[Ranking] onInsertComplete - category : " + i;
        Logger.traceStart();
        String indexLog = "[Ranking] onInsertComplete - m_nCategoryIndex : " + this.activity.categoryIndex;
        Logger.traceStart();
        // Only the category currently shown is refreshed through listDataHandler. For example, an
        // insert for category 2 while categoryIndex is 0 instead asks category 2's loader to start
        // an index task with code 10 and the same bundle.
        if (i == this.activity.categoryIndex)
        {
          Message localMessage1 = this.activity.listDataHandler.obtainMessage(1);
          Bundle localBundle2 = new Bundle();
          localBundle2.putAll(paramBundle);
          localMessage1.setData(localBundle2);
          this.activity.listDataHandler.sendMessage(localMessage1);
        }
        else
        {
          ContentDatabase localContentDatabase = ((RankingCategory)this.activity.categories.get(i)).getLoader();
          // A category without a loader skips the follow-up query entirely.
          if (localContentDatabase != null) {
            localContentDatabase.startIndexTask(10, paramBundle);
          }
        }
      }
      break;
    }
  }
}
