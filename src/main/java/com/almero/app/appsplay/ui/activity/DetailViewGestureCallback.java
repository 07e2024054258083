/*
 * Turns rear-panel touch gestures into vertical scrolling of one ScrollView, keeping its working
 * numbers in fields of the activity. A touch-down stores its y in notUsed1. Each move stores the
 * new y in notUsed2 and sets notUsed4 to half the distance travelled, and every rear event scrolls
 * by notUsed4. Flings reuse that step with 300 added or taken off; the remaining callbacks do
 * nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.MotionEvent;
import stubs.android.view.RearWindow;
import android.widget.ScrollView;

final class DetailViewGestureCallback implements RearWindow.RearCallback {
	final DetailViewActivity activity;
	final ScrollView scrollView;

	DetailViewGestureCallback(DetailViewActivity activity, ScrollView scrollView) {
		super();
		this.activity = activity;
		this.scrollView = scrollView;
	}

	public final boolean onFlingDown(MotionEvent e1, MotionEvent e2, float velocityY) {
		this.scrollView.smoothScrollBy(0, this.activity.notUsed4 - 300);
		return false;
	}

	public final boolean onFlingLeft(MotionEvent e1, MotionEvent e2, float velocityX) {
		return false;
	}

	public final boolean onFlingRight(MotionEvent e1, MotionEvent e2, float velocityX) {
		return false;
	}

	public final boolean onFlingUp(MotionEvent e1, MotionEvent e2, float velocityX) {
		this.scrollView.smoothScrollBy(0, this.activity.notUsed4 + 300);
		return false;
	}

	public final boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	public final void onLongPress(MotionEvent e) {
	}

	public final void onLongPressWithGyroscope(MotionEvent e) {
	}

	public final boolean onScratchEvent(MotionEvent e1, MotionEvent e2) {
		return true;
	}

	public final boolean onTouchDown(MotionEvent e) {
		this.activity.notUsed1 = (int) e.getY();
		return false;
	}

	public final boolean onTouchUp(MotionEvent e) {
		this.activity.notUsed3 = (int) e.getY();
		return false;
	}

	public final boolean onRearTouchEvent(MotionEvent event) {
		// action 2 is a move
		if (event.getAction() == 2) {
			this.activity.notUsed2 = (int) event.getY();
			// Half the drag from the touch-down point: down at y 800, move to 600, gives
			// (800-600)/2 = 100, and a fling up then scrolls by 400.
			this.activity.notUsed4 = (this.activity.notUsed1 - this.activity.notUsed2) / 2;
		}

		// Non-move events scroll too, by the last computed step.
		this.scrollView.smoothScrollBy(0, this.activity.notUsed4);
		return false;
	}
}
