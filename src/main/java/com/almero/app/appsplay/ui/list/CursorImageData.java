/*
 * Message payload from CursorImageLoaderThread to CursorImageHandler. It carries the target view,
 * the loaded bitmap (which may be null) and the URL it was requested for, used to detect recycled
 * views.
 */
package com.almero.app.appsplay.ui.list;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class CursorImageData
{
	private Bitmap bitmap;
	private ImageView imageView;
	private String url;

	public CursorImageData(BaseCursorListAdapter adapter, ImageView imageView, Bitmap bitmap, String url)
	{
		this.adapter = adapter;
		this.imageView = imageView;
		this.bitmap = bitmap;
		this.url = url;
	}
	final BaseCursorListAdapter adapter;
	public final ImageView getImageView() {

		return imageView;
	}

	public final Bitmap getBitmap() {

		return this.bitmap;
	}

	public final String getUrl() {

		return this.url;
	}
}
