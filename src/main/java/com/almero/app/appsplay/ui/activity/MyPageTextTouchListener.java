/*
 * Gives the My Page login button pressed-state feedback by changing its text color and background
 * on touch. When highlighted is false, the whole text color is swapped. When it is true, the
 * button's spannable text is recolored instead: fully white while pressed, then split on release
 * so the user id part and the rest get different colors. It returns false, so the button's own
 * click handling still runs.
 */
package com.almero.app.appsplay.ui.activity;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.util.MemberPrefs;

final class MyPageTextTouchListener implements View.OnTouchListener {
    /**
     * Chooses between a plain text color change and recoloring the spans of loginButtonSpan.
     */
    final boolean highlighted;
    final OptionMyPageActivity activity;

    MyPageTextTouchListener(OptionMyPageActivity myPageActivity, boolean highlightText) {
        super();
        activity = myPageActivity;
        highlighted = highlightText;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // If m_sStrChange is null or empty in highlighted mode, no text is recolored, but the
            // background still changes below.
            if (!highlighted) {
                activity.loginButton.setTextColor(activity.getResources().getColor(R.color.color_ffffff));
            }
            // tint the whole text while pressed
            else if (activity.m_sStrChange != null && activity.m_sStrChange.length() > 0) {
                activity.loginButtonSpan.setSpan(
                    new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ffffff)),
                    0,
                    activity.m_sStrChange.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.loginButton.setText(activity.loginButtonSpan);
            }

            // The pressed background is set on every down event, whichever text mode applies.
            activity.loginButton.setBackgroundResource(R.drawable.list_btl_feedback);
            break;
        // Release, cancel and outside touches all restore the idle look, so a drag off the button
        // does not leave it looking pressed.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
            if (!highlighted) {
                activity.loginButton.setTextColor(activity.getResources().getColor(R.color.color_545454));
            }
            // restore actual text settings
            else if (activity.m_sStrChange != null && activity.m_sStrChange.length() > 0) {
                // retrieve the current userid
                String s = MemberPrefs.getInstance().getUserId();

                // color only the userid portion
                activity.loginButtonSpan.setSpan(
                    new ForegroundColorSpan(activity.getResources().getColor(R.color.color_388cc7)),
                    activity.m_sStrChange.indexOf(s),
                    s.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second span starts at the user id's length and runs to the end of
                // m_sStrChange; for example, an id of length 5 in a 20-character string gets
                // characters 5 to 20 in color_545454.
                activity.loginButtonSpan.setSpan(
                    new ForegroundColorSpan(activity.getResources().getColor(R.color.color_545454)),
                    s.length(),
                    activity.m_sStrChange.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Sets the text again so the button shows the updated spans.
                activity.loginButton.setText(activity.loginButtonSpan);
            }
            activity.loginButton.setBackgroundResource(R.drawable.list_btl_bg);
            break;
        }
        return false;
    }
}
