/*
 * Message payload from ImageLoaderThread to AdapterImageHandler, which also stores it in the
 * adapter's pending list.
 */
package com.almero.app.appsplay.ui.list;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageData {
	public ImageData(ListItemAdapter adapter, ImageView imageView, Bitmap bitmap, String url) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.bitmap = bitmap;
		this.url = url;
	}
	final ListItemAdapter adapter;
	private ImageView imageView;
	Bitmap bitmap;
	private String url;

	public final ImageView getImageView() {
        return imageView;
    }
	
    public final Bitmap getBitmap()
    {
        return this.bitmap;
    }
    
    public final String getUrl()
    {
        return this.url;
    }
        	    	    
    /**
     * Two entries are equal when their URLs match and their views share an id, which the pending
     * list's contains and remove rely on. Different views with the same id count as equal.
     */
    @Override
    public final boolean equals(Object object) {
	    if (object instanceof ImageData) {
	    	final ImageData other = (ImageData) object;
	        return url.equals(other.url) && imageView.getId() == other.imageView.getId();
	    }
	    
	    return false;
	}
}
