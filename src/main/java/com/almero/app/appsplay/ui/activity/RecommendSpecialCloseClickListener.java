/*
 * Close-button handler for the recommend screen's event banner. It frees the banner image's
 * bitmap, hides the banner layout and calls the static refreshImageCallback. It then saves the
 * activity's pendingTransition flag, toggled by the checkbox, as the registration-event checked
 * setting while the registration event is shown, and as the special-event checked setting
 * otherwise.
 */
package com.almero.app.appsplay.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.comp.ExRecommendImageView;
import com.almero.app.appsplay.util.AppSettings;

final class RecommendSpecialCloseClickListener implements View.OnClickListener {
	private final RecommendActivity activity;
	
	RecommendSpecialCloseClickListener(RecommendActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		RelativeLayout registeEvLayout = (RelativeLayout) activity
				.findViewById(R.id.RecommendSpecialEventLayout);
		ExRecommendImageView registeEvWebView = (ExRecommendImageView) activity
				.findViewById(R.id.RecommendSpecialWebView);

		try {
			// Recycling frees the pixels at once and clearing the view keeps it from drawing the
			// recycled bitmap; a drawable that is not a BitmapDrawable throws ClassCastException
			// and skips both.
			BitmapDrawable bitmapDrawable = (BitmapDrawable) registeEvWebView
					.getDrawable();
			if (bitmapDrawable != null) {
				Bitmap bitmap = bitmapDrawable.getBitmap();
				if (bitmap != null) {
					bitmap.recycle();
				}
			}

			registeEvWebView.setImageBitmap(null);
		} catch (ClassCastException e) {
			e.toString();
			Logger.traceStart();
		}

		registeEvLayout.setVisibility(View.GONE);
		RecommendActivity.refreshImageCallback();

		// Only one of the two settings is written per close, chosen by showRegisteEvent.
		if (activity.showRegisteEvent)
		{
			AppSettings.getInstance().setRegisteredEventChecked(activity.pendingTransition);
		}
		else
		{
			AppSettings.getInstance().setSpecialEventChecked(activity.pendingTransition);
		}
	}
}
