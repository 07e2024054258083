package com.almero.app.appsplay.ui.content;

import android.os.Bundle;

import com.almero.app.appsplay.network.log.Logger;

import java.util.concurrent.Semaphore;

/**
 * Saves a single <code>ContentItem2</code> while holding the database lock and
 * then notifies the loader's callback.
 */
final class LoadTask implements Runnable
{
	final ContentDatabase loader;
	final ContentItem2 item;
	final int requestId;
	final Bundle extras;

	/**
	 * Constructs a save task.
	 * 
	 * @param loader
	 *            the database that stores the item.
	 * @param item
	 *            the content item for processing.
	 */
	LoadTask(ContentDatabase loader, ContentItem2 item)
	{
		this.loader = loader;
		this.item = item;

		requestId = 0;
		extras = null;
	}

	@Override
	public final void run()
	{
		boolean acquired = false;
		try
		{
			ContentDatabase.dbLock.acquire();
			acquired = true;

			try
			{
				loader.updateItem(this.item);
			}
			catch (Exception e)
			{
				String message = e.getMessage();
				Logger.traceEntry();
			}
			finally
			{
				if (loader.listStore != null)
				{
					loader.listStore.onLoadComplete(requestId, extras);
				}
			}
		}
		catch (Exception e)
		{
			String message = "Error : " + e.getMessage();
			Logger.traceEntry();
		}
		finally
		{
			if (acquired)
			{
				ContentDatabase.dbLock.release();
			}
		}
	}
}
