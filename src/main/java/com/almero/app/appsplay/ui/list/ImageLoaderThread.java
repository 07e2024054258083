/*
 * Background thread that loads one image through ListItemAdapter.loadBitmap with loading enabled
 * and posts the result to the adapter's imageHandler. A null bitmap is traced but still sent, so
 * the handler can show the default image and record the entry as pending.
 */
package com.almero.app.appsplay.ui.list;

import android.os.Message;
import android.widget.ImageView;

import com.almero.app.appsplay.network.log.Logger;

public final class ImageLoaderThread extends Thread {
	public ImageLoaderThread(ListItemAdapter adapter, ImageView imageView, String url) {
		super();
		this.adapter = adapter;
		this.imageView = imageView;
		this.url = url;
	}
	final ListItemAdapter adapter;
	ImageView imageView;
	String url;

	@Override
	public final void run()
	{
		Message msg = new Message();
		msg.obj = new ImageData(adapter, imageView, adapter.loadBitmap(url, Boolean.valueOf(true)), url);
		if(((ImageData)msg.obj).getBitmap() == null) {
			String logMessage = "((ImageData)msg.obj).m_bitmap = null (URL : " + url + ")";
			Logger.traceMark();
		}
		adapter.imageHandler.sendMessage(msg);
	}
}
