/*
 * Scrolls a ScrollView on the settings screen from rear-panel touch input delivered through
 * RearWindow.RearCallback. onTouchDown records the start Y in savedStateI; each move stores half
 * the Y change in savedStateK, scrolls by it and moves the reference point. Flings up or down
 * scroll by that last step plus or minus 300 pixels. The savedState fields live on
 * OptionSettingActivity, so they persist between callbacks.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.MotionEvent;
import stubs.android.view.RearWindow;
import android.widget.ScrollView;

final class ScrollGestureListener implements RearWindow.RearCallback {
    final OptionSettingActivity settingActivity;
    final ScrollView scrollView;

    ScrollGestureListener(OptionSettingActivity oSettingsActivity, ScrollView scrollview) {
        settingActivity = oSettingsActivity;
        scrollView = scrollview;
    }

    @Override
    public boolean onScratchEvent(MotionEvent event, MotionEvent event_on) {
        // Scratch events are reported as handled; every other callback returns false.
        return true;
    }

    @Override
    public void onLongPressWithGyroscope(MotionEvent event) {
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onFlingUp(MotionEvent e1, MotionEvent e2, float velocityY) {
        // Example: a last step K of 20 makes a fling up scroll by 320 pixels; a K of -20 gives
        // 280.
        scrollView.smoothScrollBy(0, settingActivity.savedStateK + 300);
        return false;
    }

    @Override
    public boolean onFlingRight(MotionEvent e1, MotionEvent e2, float velocityX) {
        return false;
    }

    @Override
    public boolean onFlingLeft(MotionEvent e1, MotionEvent e2, float velocityX) {
        return false;
    }

    @Override
    public boolean onFlingDown(MotionEvent e1, MotionEvent e2, float velocityY) {
        // Example: a K of -20 makes a fling down scroll by -320 pixels; a K of 20 gives -280.
        scrollView.smoothScrollBy(0, settingActivity.savedStateK - 300);
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        // Resetting the reference here keeps the first move from measuring against where the
        // previous touch ended.
        settingActivity.savedStateI= (int)event.getY();
        return false;
    }

    @Override
    public boolean onRearTouchEvent(MotionEvent event) {

        if(event.getAction() ==MotionEvent.ACTION_MOVE)
        {               
            settingActivity.savedStateJ= (int)event.getY();

            // Half the distance from the previous point, e.g. a previous Y of 400 and a current Y of 300
            // give K = 50.
            settingActivity.savedStateK = (settingActivity.savedStateI - settingActivity.savedStateJ) /2;
            // Moving the reference each time makes K measure only the latest step, not the whole
            // drag.
            settingActivity.savedStateI = settingActivity.savedStateJ;

            // Runs only for moves, so each step is applied once.
            scrollView.smoothScrollBy(0, settingActivity.savedStateK);
        }           
        return false;
    }

}
