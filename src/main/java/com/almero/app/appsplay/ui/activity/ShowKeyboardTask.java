package com.almero.app.appsplay.ui.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Runs on the activity's handler. Focus is read when the task fires, not when it is scheduled.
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
        activity.mInputManager = (InputMethodManager)activity.getSystemService("input_method");
        activity.mInputManager.showSoftInput(activity.getCurrentFocus(), 1);
    }
}
