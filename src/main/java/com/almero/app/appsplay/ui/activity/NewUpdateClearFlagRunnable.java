/*
 * Clears one entry of the update screen's loadingFlags when run, marking the loader at the given
 * index as no longer loading. The index must lie within the array.
 */
package com.almero.app.appsplay.ui.activity;

final class NewUpdateClearFlagRunnable implements Runnable {
    final int index;
    final OptionNewUpdateActivity activity;

    NewUpdateClearFlagRunnable(OptionNewUpdateActivity updateActivity, int loaderIndex) {
        super();
        activity = updateActivity;
        index = loaderIndex;
    }

    @Override
    public final void run() {
        activity.loadingFlags[index] = false;
    }
}
