/*
 * Turns rear-panel horizontal flings into page changes on AppStoryActivity's viewPager: a right
 * fling shows page 0 and a left fling shows page 1. Every other gesture is ignored, and only
 * onScratchEvent reports its event as handled by returning true.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.MotionEvent;
import stubs.android.view.RearWindow;

/**
 * Window.RearCallback Object
 *
 */
final class RearTouchListener implements RearWindow.RearCallback
{
	final AppStoryActivity activity;
	
	RearTouchListener(AppStoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public boolean onTouchDown(MotionEvent event) {
		
		return false;
	}

	@Override
    public boolean onTouchUp(MotionEvent event) {
		
		return false;
	}

	@Override
    public boolean onRearTouchEvent(MotionEvent event) {
		
		return false;
	}

	@Override
    public boolean onFlingRight(MotionEvent e1, MotionEvent e2, float vx) {

		// setCurrentItem takes an absolute index, so repeated right flings stay on page 0 rather
		// than stepping further back.
		activity.viewPager.setCurrentItem(0);
		
		return false;
	}

	@Override
    public boolean onFlingLeft(MotionEvent e1, MotionEvent e2, float vx)
	{
		activity.viewPager.setCurrentItem(1);
		
		return false;
	}

	@Override
    public boolean onFlingUp(MotionEvent e1, MotionEvent e2, float vy) {

		return false;
	}

	@Override
    public boolean onFlingDown(MotionEvent e1, MotionEvent e2, float vy) {
		
		return false;
	}

	@Override
    public void onLongPress(MotionEvent e) {
		
	}

	@Override
    public void onLongPressWithGyroscope(MotionEvent e) {
		
	}

	@Override
    public boolean onDoubleTap(MotionEvent event) {
		
		return false;
	}

	@Override
    public boolean onScratchEvent(MotionEvent e1, MotionEvent e2) {
		
		return true;
	}
}
