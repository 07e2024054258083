/*
 * Cursor list adapter for the ranking screen. It starts with no cursor, passes true and 8 to
 * BaseCursorListAdapter, and keeps the owning activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;

import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class RankingListAdapter extends BaseCursorListAdapter
{
  final RankingMainActivity activity;

  RankingListAdapter(RankingMainActivity paramRankingMainActivity, Context paramContext)
  {
    super(paramContext, null, true, 8);
    this.activity = paramRankingMainActivity;
  }
}
