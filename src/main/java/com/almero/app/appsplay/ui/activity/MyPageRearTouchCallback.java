/*
 * Turns rear-panel touch gestures into scrolling of the My Page scroll view. Touch-down stores the
 * start Y in uploadCount. Each move stores the current Y in couponCount and sets giftCount to half
 * the distance moved, and every rear touch event then scrolls by giftCount. Flings up or down
 * scroll by giftCount plus or minus 300. All of this state lives on the activity and is shared
 * across calls.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.MotionEvent;
import stubs.android.view.RearWindow;
import android.widget.ScrollView;

final class MyPageRearTouchCallback implements RearWindow.RearCallback {
    final ScrollView scrollView;
    final OptionMyPageActivity activity;

    MyPageRearTouchCallback(OptionMyPageActivity myPageActivity, ScrollView view) {
        super();
        activity = myPageActivity;
        scrollView = view;
    }

    public final boolean onTouchUp(MotionEvent a_oEvent) {
        activity.orderCount = (int)a_oEvent.getY();
        return false;
    }

    public final boolean onTouchDown(MotionEvent a_oEvent) {
        activity.uploadCount = (int)a_oEvent.getY();
        return false;
    }

    public final boolean onScratchEvent(MotionEvent a_oParamEvent1, MotionEvent a_oParamEvent2) {
        // The only callback here that returns true.
        return true;
    }

    public final boolean onRearTouchEvent(MotionEvent a_oEvent) {
        // 2 is MotionEvent.ACTION_MOVE. Example: down at Y 500 and a move to Y 400 give giftCount
        // (500 - 400) / 2 = 50, so the view scrolls by 50.
        if (a_oEvent.getAction() == 2) {
            activity.couponCount = (int)a_oEvent.getY();
            activity.giftCount = (activity.uploadCount - activity.couponCount) / 2;
        }

        // Runs for every action, not only moves, so a non-move event repeats the last step.
        scrollView.smoothScrollBy(0, activity.giftCount);

        return false;
    }

    public final void onLongPressWithGyroscope(MotionEvent a_oEvent) {
    }

    public final void onLongPress(MotionEvent a_oEvent) {
    }

    public final boolean onFlingUp(MotionEvent a_oEvent1, MotionEvent a_oEvent2, float a_fVelocity) {
        // Example: with giftCount 50, a fling up scrolls by 350, and a fling down would scroll by
        // -250.
        int orderCount = activity.giftCount + 300;
        scrollView.smoothScrollBy(0, orderCount);
        return false;
    }

    public final boolean onFlingRight(MotionEvent a_oEvent1, MotionEvent a_oEvent2, float a_fVelocity) {
        return false;
    }

    public final boolean onFlingLeft(MotionEvent a_oEvent1, MotionEvent a_oEvent2, float a_fVelocity) {
        return false;
    }

    public final boolean onFlingDown(MotionEvent a_oEvent1, MotionEvent a_oEvent2, float a_fVelocity) {
        int couponCount = activity.giftCount - 300;
        scrollView.smoothScrollBy(0, couponCount);
        return false;
    }

    public final boolean onDoubleTap(MotionEvent a_oEvent) {
        return false;
    }
}
