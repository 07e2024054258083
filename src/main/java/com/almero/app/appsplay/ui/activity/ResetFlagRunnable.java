/*
 * Runnable that clears the activity's loading flag at the index fixed at construction.
 */
package com.almero.app.appsplay.ui.activity;

final class ResetFlagRunnable
	implements Runnable
{
	final MyPlayActivity activity;
	final int index;

	ResetFlagRunnable(MyPlayActivity myplayactivity, int i)
	{
		activity = myplayactivity;
		index = i;
	}

	public final void run()
	{
		activity.loadingFlags[index] = false;
	}
}
