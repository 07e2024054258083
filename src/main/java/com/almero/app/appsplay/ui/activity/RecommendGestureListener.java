/*
 * Rear-window gesture callbacks for the recommend screen. A fling right shows pager page 0 and a
 * fling left shows page 1; every other gesture is ignored. onScratchEvent is the only callback
 * that returns true; the other boolean callbacks return false, the two flings included, even after
 * they move the pager.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.MotionEvent;
import stubs.android.view.RearWindow;

final class RecommendGestureListener implements RearWindow.RearCallback {
	private final RecommendActivity activity;
	
	RecommendGestureListener(RecommendActivity act) {
		activity = act;
	}

	public final boolean onTouchUp(MotionEvent e) {
		return false;
	}

	public final boolean onTouchDown(MotionEvent e) {
		return false;
	}

	public final boolean onScratchEvent(MotionEvent current, MotionEvent prev) {
		return true;
	}

	public final boolean onRearTouchEvent(MotionEvent motionevent) {
		return false;
	}

	public final void onLongPressWithGyroscope(MotionEvent motionevent) {
		
	}

	public final void onLongPress(MotionEvent motionevent) {
		
	}

	public final boolean onFlingUp(MotionEvent e1, MotionEvent e2, float velocity) {
		return false;
	}

	public final boolean onFlingRight(MotionEvent e1, MotionEvent e2,
			float velociy) {
		// Page 0 is set directly rather than stepping back one page, so repeated right flings stay
		// on the first page.
		activity.viewPager.setCurrentItem(0);
		
		return false;
	}

	public final boolean onFlingLeft(MotionEvent e1, MotionEvent e2,
			float velocity) {
		// With only two pages, page 1 is the last one; repeated left flings stay there.
		activity.viewPager.setCurrentItem(1);
		
		return false;
	}

	public final boolean onFlingDown(MotionEvent e1, MotionEvent e2,
			float veloicty) {
		return false;
	}

	public final boolean onDoubleTap(MotionEvent motionevent) {
		return false;
	}
}
