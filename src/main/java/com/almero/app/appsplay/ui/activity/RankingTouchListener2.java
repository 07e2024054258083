package com.almero.app.appsplay.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.network.DebugLog;
import com.almero.app.appsplay.ui.list.ExList;

/**
 * Tracks one gesture on the ranking list across DOWN, MOVE and UP, and turns a mostly horizontal
 * drag past touchSlop into a page change.
 */
final class RankingTouchListener2 implements View.OnTouchListener {
	private final RankingMainActivity activity;
	
	RankingTouchListener2(RankingMainActivity act) {
		activity = act;
	}

	@Override
	public final boolean onTouch(View aoTouchedView, MotionEvent aeEvent) {
		String message = "Moo [Rank] m_oListTouchListener : " + aoTouchedView + " : " + aeEvent.getAction();
		DebugLog.traceCall();
		
		boolean consumed = false;
		switch(aeEvent.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// The start point is kept on the activity in extraCountA and extraCountB, and
				// pendingRequest marks that a gesture is open.
				activity.extraCountA = (int)aeEvent.getX();
				activity.extraCountB = (int)aeEvent.getY();
				activity.pendingRequest = true;
				break;

			case MotionEvent.ACTION_MOVE:
				
				// If a MOVE arrives with no gesture open, its position becomes the start point
				// instead.
				if (!activity.pendingRequest) {
					activity.extraCountA = (int)aeEvent.getX();
					activity.extraCountB = (int)aeEvent.getY();
					activity.pendingRequest = true;
					
					message = "Moo !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!  No TouchDown startX=" + activity.extraCountA;
					DebugLog.traceCall();
				}
				break;
			
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_OUTSIDE:
				
				if (activity.pendingRequest) {
					DebugLog.traceCall();
					
					activity.extraCountC = (int)aeEvent.getX();
					activity.extraCountD = (int)aeEvent.getY();
					

					message = "jstest121107 111 endX = " + activity.extraCountC;
					DebugLog.traceCall();
					
					message = "jstest121107 111 endY = " + activity.extraCountD;
					DebugLog.traceCall();
					
					// Each difference is start minus end, so a leftward drag is positive. For
					// example, start 300 and end 100 give 200.
					activity.extraCountE = activity.extraCountA - activity.extraCountC;
					activity.extraCountF = activity.extraCountB - activity.extraCountD;
					
					message = "jstest121107 111 diffX = " + activity.extraCountE;
					DebugLog.traceCall();
					
					message = "jstest121107 111 diffY = " + activity.extraCountF;
					DebugLog.traceCall();
					
					if (Math.abs(activity.extraCountE) < activity.touchSlop && Math.abs(activity.extraCountF) < activity.touchSlop) {
						// a tap: the pending state is left set
						message = "Moo  diffX=" + activity.extraCountE 
								+ ";startX=" + activity.extraCountA 
								+ ";endX=" + activity.extraCountC 
								+ ";m_iScaledTouchSlope=" + activity.touchSlop;
						DebugLog.traceCall();
						break;
					} else {
						
						// When the drag is mostly vertical, only a log line runs and no page
						// changes.
						if( Math.abs(activity.extraCountF) > Math.abs(activity.extraCountE) ) {
							message = "세로 스크롤 : " + aoTouchedView;
							DebugLog.traceCall();
						} else {
							
							message = "jstest121107 111 m_iScaledTouchSlope = " + activity.touchSlop;
							DebugLog.traceCall();
							
							message = "Moo 가로 스크롤 : " + activity.extraCountE 
										+ ";startX=" + activity.extraCountA
										+ ";endX=" + activity.extraCountC
										+ ";m_iScaledTouchSlope=" + activity.touchSlop;							
							DebugLog.traceCall();
							
							// A difference above touchSlop selects direction 0 and one below minus
							// touchSlop selects 1. Exactly plus or minus touchSlop changes
							// nothing; with a slop of 16, 200 gives 0 and -200 gives 1.
							if( activity.extraCountE > activity.touchSlop ) {
								
								activity.moveDirection = 0;
								activity.setTitleTapToPageScroll(activity.moveDirection);							
							
							} else if( activity.extraCountE < activity.touchSlop*(-1) ) { 
								
								activity.moveDirection = 1;
								activity.setTitleTapToPageScroll(activity.moveDirection);
							
							}							
							
						}
					}
					
					// The gesture is closed after every non-tap end, so the next DOWN or MOVE
					// starts fresh.
					activity.pendingRequest = false;
				}
				break;
			
			default :
				break;
		}
		
		// Returning false for ExList lets the list still handle the event itself. Any other view
		// consumes the event.
		if (aoTouchedView instanceof ExList)
			consumed = false;
		else
			consumed = true;

		return consumed;
	}
}
