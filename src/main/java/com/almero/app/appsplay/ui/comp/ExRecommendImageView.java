/*
 * Like ExImageView, but extends ImageView directly, keeps the default scale type and uses a
 * RecommendImageHandler.
 */
package com.almero.app.appsplay.ui.comp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.almero.app.appsplay.network.net.TransferRecord;

public class ExRecommendImageView extends ImageView{
	
	private Handler loadHandler = new RecommendImageHandler(this);

	String url;
	Bitmap bitmap;
	
	public ExRecommendImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Shows the loaded image only if it still belongs to this view's url.
	void onNewImageAvailable(TransferRecord result) {
		// The bitmap field is overwritten even when the urls differ; setImageBitmap runs only on a
		// non-null bitmap for the current url.
		this.bitmap = (Bitmap) result.stats.error;
		if (this.bitmap != null && result.info.url.equals(this.url)) {
			this.setImageBitmap(this.bitmap);
		}
	}
}
