/*
 * Maps rear-window gestures onto the event web view: a downward fling pages the view up, and an
 * upward fling pages it down, each passing false. The other callbacks do no work. Every boolean
 * callback returns false except onScratchEvent, which returns true.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.MotionEvent;
import stubs.android.view.RearWindow;

final class EventWebRearCallback implements RearWindow.RearCallback {
    final EventWebActivity activity;

    EventWebRearCallback(final EventWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouchDown(final MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchUp(final MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFlingDown(final MotionEvent arg0, final MotionEvent arg1, final float arg2) {
        // Directions are inverted on purpose here: a downward fling calls pageUp, and the callback
        // still returns false after paging.
        this.activity.eventWebView.pageUp(false);
        return false;
    }

    @Override
    public boolean onFlingLeft(final MotionEvent arg0, final MotionEvent arg1, final float arg2) {
        return false;
    }

    @Override
    public boolean onFlingRight(final MotionEvent arg0, final MotionEvent arg1, final float arg2) {
        return false;
    }

    @Override
    public boolean onFlingUp(final MotionEvent arg0, final MotionEvent arg1, final float arg2) {
        // The mirror case: an upward fling calls pageDown and still returns false.
        this.activity.eventWebView.pageDown(false);
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent event) {
    }

    @Override
    public boolean onRearTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScratchEvent(MotionEvent event1, MotionEvent event2) {
        return true;
    }

    @Override
    public void onLongPressWithGyroscope(MotionEvent event) {
    }

}
