/*
 * Background thread that loads one thumbnail through the adapter's loadBitmap with loading
 * enabled. It then posts the view, bitmap and URL to the adapter's imageHandler, and run itself
 * never touches the view.
 */
package com.almero.app.appsplay.ui.list;

import android.os.Message;
import android.widget.ImageView;

public final class CursorImageLoaderThread extends Thread
{
	public CursorImageLoaderThread(BaseCursorListAdapter adapter, ImageView imageView, String url)
	{
		super();
		this.adapter = adapter;
		this.imageView = imageView;
		this.url = url;
	}
	final BaseCursorListAdapter adapter;
	ImageView imageView;
	String url;
	
	@Override
	public final void run()
	{
		Message localMessage = new Message();
		localMessage.obj = new CursorImageData(adapter, imageView, adapter.loadBitmap(url, Boolean.valueOf(true)), url);
		adapter.imageHandler.sendMessage(localMessage);
	}
}
