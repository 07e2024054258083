/*
 * Handler that forwards each message's what value unchanged to animateCategoryTitle, the same
 * method that touch swipes call with direction 0 or 1.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;

final class RankingMessageHandler extends Handler
{
  final RankingMainActivity activity;

  RankingMessageHandler(RankingMainActivity paramRankingMainActivity)
  {
    this.activity = paramRankingMainActivity;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    int i = paramMessage.what;
    this.activity.animateCategoryTitle(i);
  }
}
