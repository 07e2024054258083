/*
 * Runnable that clears the activity's loading flag at the given index. The index must be within
 * loadingFlags.
 */
package com.almero.app.appsplay.ui.activity;

final class OptionOrderFlagResetTask implements Runnable
{
    final OptionOrderActivity activity;
    final int index;


    OptionOrderFlagResetTask( OptionOrderActivity activity, int index  )
    {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run()
    {
        activity.loadingFlags[index] = false;
    }
}
