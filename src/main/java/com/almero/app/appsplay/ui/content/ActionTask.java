/*
 * Runnable that clears the owner's table while holding ContentDatabase.dbLock, then reports
 * onLoadError to owner.listStore with its index and extras, whether or not the clear threw.
 */
package com.almero.app.appsplay.ui.content;

import android.os.Bundle;

import com.almero.app.appsplay.network.log.Logger;

final class ActionTask implements Runnable
{
	final int index;
	final Bundle extras;
	/* fields */
	final ContentDatabase owner;

	/* constructor */
	ActionTask(
			final ContentDatabase owner,
			final int index, final Bundle extras)
	{
		this.owner = owner;
		this.index = index;		
		this.extras = extras;
	}

	public final void run()
	{
		boolean acquired = false;
		try{
			ContentDatabase.dbLock.acquire();
			acquired = true;
			try{
				owner.clearTable();
			}catch(Exception e){
				e.getMessage();
				Logger.traceEntry();
			}finally{
				// Notify Observer
				if (owner.listStore != null) owner.listStore.onLoadError(index, extras);
			}
		}catch(Exception e){
			String message = "Error : " + e.getMessage();
			Logger.traceEntry();
			// Reports the error here only when the lock was never acquired, because the inner
			// finally has already notified the listStore otherwise.
			if (!acquired && owner.listStore != null) owner.listStore.onLoadError(index, extras);
		}finally{
			// The flag is set only after acquire returns, so the lock is released only when this
			// task holds it.
			if (acquired) ContentDatabase.dbLock.release();
		}
	}
}
