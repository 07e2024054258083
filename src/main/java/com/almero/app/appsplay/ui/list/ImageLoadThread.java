/*
 * Loads one thumbnail off the UI thread. run asks the adapter for the bitmap at the url, wraps it
 * with the target ImageView in a ThumbnailResult, and posts that to the adapter's uiHandler.
 */
package com.almero.app.appsplay.ui.list;

import android.os.Message;
import android.widget.ImageView;

import com.almero.app.appsplay.network.log.Logger;

public final class ImageLoadThread extends Thread {
	ImageView imageView;
	String url;
	final ThumbnailListAdapter adapter;

	public ImageLoadThread(ThumbnailListAdapter adapter, ImageView imageView, String url) {
		super();
		this.adapter = adapter;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.obj = new ThumbnailResult(adapter, imageView, adapter.loadBitmap(url, true));

		// A null bitmap is still posted; only a trace is logged.
		if(((ThumbnailResult)msg.obj).bitmap == null) {
			Logger.traceCall();
		}

		adapter.uiHandler.sendMessage(msg);
	}
}
