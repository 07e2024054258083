/*
 * Applies background-loaded images to their ImageView on the handler's thread. When loading
 * produced no bitmap it shows the default image instead. It keeps the adapter's pending list in
 * step: failed loads are added once and successful ones are removed.
 */
package com.almero.app.appsplay.ui.list;

import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;

final class AdapterImageHandler extends Handler {
	AdapterImageHandler(ListItemAdapter adapter) {
		this.adapter = adapter;
	}
	final ListItemAdapter adapter;

	@Override
	public final void handleMessage(Message msg) {
		Logger.traceCall();
		ImageData data = (ImageData)msg.obj;
		if (data.getImageView() != null) {
			if (data.getBitmap() != null) {
				data.getImageView().setImageBitmap(data.getBitmap());

				// contains and remove match entries by ImageData.equals, that is the same URL and
				// the same view id.
				if (adapter.getPendingImages().contains(data)) {
					adapter.getPendingImages().remove(data);
				}
			} else {
				Logger.traceCall();
				data.getImageView().setImageResource(
						R.drawable.defaultimg_mainv);

				if (!adapter.getPendingImages().contains(data)) {
					adapter.getPendingImages().add(data);
				}
			}
		}
	}
}
