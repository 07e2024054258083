/*
 * An image view that stretches its picture to fill its bounds (FIT_XY) and takes loaded images
 * through onNewImageAvailable, compared against its package-visible url field.
 */
package com.almero.app.appsplay.ui.comp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.TransferRecord;

public class ExImageView extends ImageView {
	
	private Handler loadHandler = new ImageHandler(this);
	
	String url;
	Bitmap bitmap;

	public ExImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setScaleType(ScaleType.FIT_XY);
	}

	// Shows the loaded image only if it still belongs to this view's url.
	void onNewImageAvailable(TransferRecord result) {
		// The record's stats.error object is cast to a Bitmap and stored in the field before the
		// url check, so it holds the latest delivery even when it is not shown.
		this.bitmap = (Bitmap) result.stats.error;
		if (this.bitmap != null && result.info.url.equals(this.url)) {
			Logger.trace();
			this.setImageBitmap(this.bitmap);
		}
	}
	
}
