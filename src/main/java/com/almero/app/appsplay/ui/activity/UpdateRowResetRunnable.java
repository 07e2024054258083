/*
 * Clears one entry of OptionUpdateActivity.loadingFlags when run; the index is fixed at
 * construction, and one outside the array throws ArrayIndexOutOfBoundsException.
 */
package com.almero.app.appsplay.ui.activity;

final class UpdateRowResetRunnable implements Runnable {
    final OptionUpdateActivity updateActivity;
    final int index;

    UpdateRowResetRunnable(OptionUpdateActivity a_oUpdateActivity, int arg) {
        updateActivity = a_oUpdateActivity;
        index = arg;
    }
    
    @Override
    public void run() {
        updateActivity.loadingFlags[index] = false;
    }
}
