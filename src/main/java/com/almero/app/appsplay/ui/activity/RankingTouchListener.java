/*
 * Touch callback for the ranking screen that detects horizontal swipes from the down and up points
 * stored on the activity. onTouchDown records the start point. onTouchUp computes start minus end
 * and, for a mostly horizontal move beyond touchSlop, sets moveDirection and animates the category
 * title. onTouchDown must run before onTouchUp because onTouchUp reads the start fields. The other
 * callbacks do nothing and return false, except onScratchEvent, which returns true.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.MotionEvent;
import stubs.android.view.RearWindow;

import com.almero.app.appsplay.network.log.Logger;

final class RankingTouchListener implements RearWindow.RearCallback
{
  final RankingMainActivity activity;

  RankingTouchListener(RankingMainActivity paramRankingMainActivity)
  {
    this.activity = paramRankingMainActivity;
  }
  
  public final boolean onFlingDown(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat)
  {
    return false;
  }
  
  public final boolean onFlingLeft(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat)
  {
    return false;
  }
  
  public final boolean onFlingRight(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat)
  {
    return false;
  }
  
  public final boolean onFlingUp(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat)
  {
    return false;
  }
  
  public final boolean onRearTouchEvent(MotionEvent paramMotionEvent)
  {
    return false;
  }
  
  public final boolean onTouchUp(MotionEvent paramMotionEvent)
  {
    this.activity.touchLastX = ((int)paramMotionEvent.getX());
    this.activity.touchLastY = ((int)paramMotionEvent.getY());
    // The deltas are start minus end, so a swipe toward the left gives a positive touchDeltaX.
    this.activity.touchDeltaX = (this.activity.touchStartX - this.activity.touchLastX);
    this.activity.touchDeltaY = (this.activity.touchStartY - this.activity.touchLastY);
    // A move smaller than touchSlop on both axes counts as a tap and is only logged.
    if ((Math.abs(this.activity.touchDeltaX) < this.activity.touchSlop) && (Math.abs(this.activity.touchDeltaY) < this.activity.touchSlop)) {
      String tapLog = "Moo  diffX=" + this.activity.touchDeltaX + ";startX=" + this.activity.touchStartX + ";endX=" + this.activity.touchLastX + ";m_iScaledTouchSlope=" + this.activity.touchSlop;
      Logger.traceCall();
    } else {
      // Ties go to horizontal, and a mostly vertical move changes nothing.
      if (Math.abs(this.activity.touchDeltaY) <= Math.abs(this.activity.touchDeltaX))
      {
        String scrollLog = "Moo 가로 스크롤 : " + this.activity.touchDeltaX + ";startX=" + this.activity.touchStartX + ";endX=" + this.activity.touchLastX + ";m_iScaledTouchSlope=" + this.activity.touchSlop;
        Logger.traceCall();
        // Example with touchSlop 10: a start x of 200 and an end x of 150 give a delta of 50 and
        // direction 0; an end x of 260 gives -60 and direction 1. A delta of exactly 10 is neither
        // a tap nor a swipe.
        if (this.activity.touchDeltaX > this.activity.touchSlop)
        {
          this.activity.moveDirection = 0;
          this.activity.animateCategoryTitle(this.activity.moveDirection);
        }
        else if (this.activity.touchDeltaX < this.activity.touchSlop * -1)
        {
          this.activity.moveDirection = 1;
          this.activity.animateCategoryTitle(this.activity.moveDirection);
        }
      }
    }
    return false;
  }
  
  public final void onLongPress(MotionEvent paramMotionEvent) {}
  
  public final void onLongPressWithGyroscope(MotionEvent paramMotionEvent) {}
  
  public final boolean onScratchEvent(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2)
  {
    return true;
  }
  
  public final boolean onTouchDown(MotionEvent paramMotionEvent)
  {
    // Stores the start point that onTouchUp later subtracts from.
    this.activity.touchStartX = ((int)paramMotionEvent.getX());
    this.activity.touchStartY = ((int)paramMotionEvent.getY());
    return false;
  }
  
  public final boolean onDoubleTap(MotionEvent paramMotionEvent)
  {
    return false;
  }
}
