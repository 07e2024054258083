/*
 * Carries a loaded thumbnail bitmap together with its target ImageView and the
 * ThumbnailListAdapter passed in, as one value; the getters expose the view and the bitmap.
 */
package com.almero.app.appsplay.ui.list;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ThumbnailResult {

    final ThumbnailListAdapter loader;
    private ImageView imageView;
    Bitmap bitmap;

    public ThumbnailResult(ThumbnailListAdapter listAdapter, ImageView view, Bitmap bitmap) {
        this.loader = listAdapter;
        this.imageView = view;
        this.bitmap = bitmap;
    }

    public final ImageView getImageView() {
        return imageView;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

}
