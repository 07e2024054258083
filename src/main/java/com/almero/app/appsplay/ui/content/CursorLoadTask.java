/*
 * Runnable that, while holding ContentDatabase.dbLock, queries all rows through owner.queryAll and
 * hands the cursor, index and extras to owner.listStore.onLoadFinished. The lock is released in
 * the outer finally only if it was acquired.
 */
package com.almero.app.appsplay.ui.content;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.almero.app.appsplay.network.log.Logger;

final class CursorLoadTask implements Runnable
{
	final int index;
	final Bundle extras;
	/* fields */
	final ContentDatabase owner;

	/* constructor */
	CursorLoadTask(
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
			Cursor cursor = null;
			try{
		        // A failed query leaves cursor null and listStore still gets onLoadFinished; with
		        // no listStore, a non-null cursor is closed here.
		        cursor = owner.queryAll();
			}catch(Exception e){
				e.getMessage();
				Logger.traceEntry();
			}finally{
				// Notify Observer; the cursor stays null when the query failed
				if (owner.listStore != null)  owner.listStore.onLoadFinished(index, cursor, extras);
				else if (cursor != null)  cursor.close();
			}
		}catch(Exception e){
			String message = "Error : " + e.getMessage();
			Log.e(CursorLoadTask.class.getSimpleName(), message, e);
			Logger.traceEntry();
		}finally{
			if (acquired) ContentDatabase.dbLock.release();
		}
	}
}
