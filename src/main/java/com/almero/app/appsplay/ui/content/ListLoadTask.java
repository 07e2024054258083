/*
 * Runnable that inserts the list through owner.insertList while holding ContentDatabase.dbLock,
 * then calls owner.listStore.onLoadStarted with index and extras even when the insert threw.
 */
package com.almero.app.appsplay.ui.content;

import android.os.Bundle;

import com.almero.app.appsplay.network.log.Logger;

import java.util.ArrayList;

final class ListLoadTask implements Runnable
{
	final ArrayList list;
	final int index;
	final Bundle extras;
	/* fields */
	final ContentDatabase owner;

	/* constructor */
	ListLoadTask(
			final ContentDatabase owner,
			final ArrayList list, final int index, final Bundle extras)
	{
		this.owner = owner;
		this.list = list;
		this.index = index;		
		this.extras = extras;
	}

	public final void run()
	{
		boolean acquired = false;
		try{
			ContentDatabase.dbLock.acquire();
			// Set only after acquire returns, so the finally releases the lock only when this task
			// holds it.
			acquired = true;
			try{
				owner.insertList(list);
			}catch(Exception e){
				e.getMessage();
				Logger.traceEntry();
			}finally{
				// Notify Observer
				if (owner.listStore != null) owner.listStore.onLoadStarted(index, extras);
			}
		}catch(Exception e){
			String message = "Error : " + e.getMessage();
			Logger.traceEntry();
		}finally{
			if (acquired) ContentDatabase.dbLock.release();
		}
	}
}
