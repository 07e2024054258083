package com.almero.app.appsplay.ui.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread. Focus is read when the task fires, not when it is scheduled.
 */
final class ShowKeyboardTask extends TimerTask {

	final SearchInputActivity activity;
	
	ShowKeyboardTask(SearchInputActivity searchinputactivity)
    {
        activity = searchinputactivity;
    }

    @Override
    public final void run()
    {
        activity.inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
        activity.inputMethodManager.showSoftInput(activity.getCurrentFocus(), 1);
    }
}
