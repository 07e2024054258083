/*
 * Timer task that re-fetches the people list for the activity's current tab. It prints and
 * swallows any exception, because an exception escaping run would end the java.util.Timer thread.
 */
package com.almero.app.appsplay.ui.activity;

import java.util.TimerTask;

final class ManRefreshTimerTask extends TimerTask {
    SmartFinderSelectManActivity activity;

    @Override
    public final void run() {
        try
        {
            activity.fetchPeople(activity.currentTab);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
