package com.almero.app.appsplay.ui.content;

import android.database.Cursor;
import android.os.Bundle;

/**
 * Receives the states of a content load.
 */
public interface LoadCallback
{
	/**
	 * Invoked when the loading of a list is started.
	 * 
	 * @param requestId
	 *            the ID of the request.
	 * @param extras
	 *            the additional info, may be {@code null}.
	 */
	public void onLoadStarted(int requestId, Bundle extras);

	/**
	 * Signals that the loaded data is available.
	 * 
	 * @param requestId
	 *            the ID of the request.
	 * @param items
	 *            the data items for content.
	 * @param extras
	 *            the additional info, may be {@code null}.
	 */
	public void onLoadFinished(int requestId, Cursor items, Bundle extras);

	/**
	 * Invoked if the list could not be loaded.
	 * 
	 * @param requestId
	 *            the ID of the request.
	 * @param extras
	 *            the additional info, may be {@code null}.
	 */
	public void onLoadError(int requestId, Bundle extras);

	/**
	 * Signals that the processing has finished completely.
	 * 
	 * @param requestId
	 *            the ID of the request.
	 * @param extras
	 *            the additional info, may be {@code null}.
	 */
	public void onLoadComplete(int requestId, Bundle extras);
}
