/*
 * Touch listener that turns a horizontal swipe on the ranking screen into a flip between ranking
 * views. ACTION_DOWN, or a MOVE when no gesture is open, stores the start point on the activity
 * and sets flipping. UP, CANCEL or OUTSIDE measure the travel from start to end. flipRankingView
 * is called only when the horizontal travel passes the activity's touchSlop and is at least the
 * vertical travel. Events on ExList views are passed on; every other view consumes them.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.list.ExList;

final class RankingSwipeListener implements View.OnTouchListener {
	private final RankingMainActivity activity;
	
	RankingSwipeListener(RankingMainActivity act) {
		activity = act;
	}

	@Override
	public final boolean onTouch(View aoTouchedView, MotionEvent aeEvent) {
		String message = "Moo [Rank] m_oListTouchListener : " + aoTouchedView + " : " + aeEvent.getAction();
		Logger.traceCall();
		
		boolean consumed = false;
		switch(aeEvent.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// The start point is kept on the activity in extraCountA and extraCountB, and
				// flipping marks that a gesture is open.
				activity.touchStartX = (int)aeEvent.getX();
				activity.touchStartY = (int)aeEvent.getY();
				activity.flipping = true;
				break;

			case MotionEvent.ACTION_MOVE:
				
				// When the DOWN was not delivered here, the first MOVE serves as the start point
				// so the gesture can still be measured.
				if (!activity.flipping) {
					activity.touchStartX = (int)aeEvent.getX();
					activity.touchStartY = (int)aeEvent.getY();
					activity.flipping = true;
					
					message = "Moo !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!  No TouchDown startX=" + activity.touchStartX;
					Logger.traceCall();
				}
				break;
			
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_OUTSIDE:
				
				if (activity.flipping) {
					Logger.traceCall();
					
					activity.touchLastX = (int)aeEvent.getX();
					activity.touchLastY = (int)aeEvent.getY();
					

					message = "jstest121107 111 endX = " + activity.touchLastX;
					Logger.traceCall();
					
					message = "jstest121107 111 endY = " + activity.touchLastY;
					Logger.traceCall();
					
					// Deltas are start minus end, so a finger moving left gives a positive
					// touchDeltaX; start 300 and end 100 give 200.
					activity.touchDeltaX = activity.touchStartX - activity.touchLastX;
					activity.touchDeltaY = activity.touchStartY - activity.touchLastY;
					
					message = "jstest121107 111 diffX = " + activity.touchDeltaX;
					Logger.traceCall();
					
					message = "jstest121107 111 diffY = " + activity.touchDeltaY;
					Logger.traceCall();
					
					// Both deltas under touchSlop count as a tap; with touchSlop 16, deltas of 5
					// and 3 take this branch and flip nothing.
					if (Math.abs(activity.touchDeltaX) < activity.touchSlop && Math.abs(activity.touchDeltaY) < activity.touchSlop) {
						// a tap: the pending state is left set
						message = "Moo  diffX=" + activity.touchDeltaX 
								+ ";startX=" + activity.touchStartX 
								+ ";endX=" + activity.touchLastX 
								+ ";m_iScaledTouchSlope=" + activity.touchSlop;
						Logger.traceCall();
						break;
					} else {
						
						// A mostly vertical gesture is only logged and never flips, which leaves
						// vertical list scrolling alone.
						if( Math.abs(activity.touchDeltaY) > Math.abs(activity.touchDeltaX) ) {
							message = "세로 스크롤 : " + aoTouchedView;
							Logger.traceCall();
						} else {
							
							message = "jstest121107 111 m_iScaledTouchSlope = " + activity.touchSlop;
							Logger.traceCall();
							
							message = "Moo 가로 스크롤 : " + activity.touchDeltaX 
										+ ";startX=" + activity.touchStartX
										+ ";endX=" + activity.touchLastX
										+ ";m_iScaledTouchSlope=" + activity.touchSlop;							
							Logger.traceCall();
							
							// With touchSlop 16, a delta of 200 selects direction 0 and -200
							// selects 1; a delta of exactly 16 or -16 matches neither branch and
							// flips nothing.
							if( activity.touchDeltaX > activity.touchSlop ) {
								
								activity.moveDirection = 0;
								activity.flipRankingView(activity.moveDirection);							
							
							} else if( activity.touchDeltaX < activity.touchSlop*(-1) ) { 
								
								activity.moveDirection = 1;
								activity.flipRankingView(activity.moveDirection);
							
							}							
							
						}
					}
					
					// Closes the gesture, so the next MOVE without a DOWN starts a new one.
					activity.flipping = false;
				}
				break;
			
			default :
				break;
		}
		
		// Returning false for ExList lets the list also process the event; other views report it
		// as consumed.
		if (aoTouchedView instanceof ExList)
			consumed = false;
		else
			consumed = true;

		return consumed;
	}
}
