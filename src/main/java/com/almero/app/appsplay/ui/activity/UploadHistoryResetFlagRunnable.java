/*
 * Clears one slot of the activity's loadingFlags array when run.
 */
package com.almero.app.appsplay.ui.activity;

final class UploadHistoryResetFlagRunnable implements Runnable {
	final OptionUploadHistoryActivity activity;
	final int index;
	UploadHistoryResetFlagRunnable(OptionUploadHistoryActivity oActivity, int index){
		this.activity = oActivity;
		this.index = index;
	}
	  @Override
	  public final void run() {
		  // index must lie within loadingFlags, or run throws ArrayIndexOutOfBoundsException.
		  activity.loadingFlags[index] = false;
	    }
}
