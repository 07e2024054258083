package com.almero.app.appsplay.ui.activity;

/**
 * Clears the loading flag at index when run. The index must lie within loadingFlags.
 */
final class ResetFlagRunnable2 implements Runnable {
	final OptionUploadHistoryActivity activity;
	final int index;
	ResetFlagRunnable2(OptionUploadHistoryActivity oActivity, int index){
		this.activity = oActivity;
		this.index = index;
	}
	  @Override
	  public final void run() {
		  activity.loadingFlags[index] = false;
	    }
}
