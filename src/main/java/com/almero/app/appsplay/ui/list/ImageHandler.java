package com.almero.app.appsplay.ui.list;

import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.DisplayUtils;

/**
 * @Class Name : ImageHandler.java
 * @Description : ThumbnailListAdapter에서 불러온 이미지를 UI의 ImageView에 적용하기 위한 핸들러
 * 
 */
final class ImageHandler extends Handler {
	/**
	 * Adapter whose view type decides how the image is applied.
	 */
	final ThumbnailListAdapter adapter;

	/**
	 * Constructor.
	 * 
	 * @param adapter
	 *            Adapter instance.
	 */
	ImageHandler(ThumbnailListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a ThumbnailResult. With no target ImageView there is nothing to update.
		ThumbnailResult thumbnailResult = (ThumbnailResult) msg.obj;
		if (thumbnailResult.getImageView() == null)
			return;

		if (thumbnailResult.getBitmap() != null)
		{
			// these view types show the bitmap without resizing
			if(adapter.viewType==9 || adapter.viewType==30){
				thumbnailResult.getImageView().setImageBitmap(thumbnailResult.getBitmap());					
			}
			else{
				// Every other view type gets the bitmap resized with ListConfig.pageSize before it
				// is shown.
				thumbnailResult.getImageView().setImageBitmap(
						DisplayUtils.resizeBitmap(thumbnailResult.getBitmap(), ListConfig.pageSize,true));
			}
		}

		else{
			Logger.traceCall();
			// When no bitmap was loaded, the default list image is shown instead.
			thumbnailResult.getImageView().setImageResource(R.drawable.defaultimg_list);			

		}
	}

}
