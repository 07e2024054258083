/*
 * Broadcast receiver that refreshes the recommend screen's event banner after a login-success
 * broadcast. It acts only while the registration event is shown. It frees the bitmap in the banner
 * image. Then it either hides the banner layout and calls the static refreshImageCallback when no
 * special event is shown, or requests the special event's image and web content. It ends each
 * handled broadcast with onLoginEventUpdated on the activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.comp.ExRecommendImageView;

final class RecommendLoginReceiver extends BroadcastReceiver {
	private final RecommendActivity activity;
	
	RecommendLoginReceiver(RecommendActivity act) {
		activity = act;
	}

	@Override
	public final void onReceive(Context aoContext, Intent a_oIntent) {

		String message = "[RecommendActivity] onReceive a_oIntent : " + a_oIntent;
		Logger.traceCall();

		String action = a_oIntent.getAction();
		// Intents without an action, or with any other action, are ignored.
		if (action != null) {
			if ("com.almero.app.appsplay.APPSPLAY_LOGIN_SUCCESS"
					.equals(action)) {
				if (activity.showRegisteEvent == false) {
					return;
				} else {
					//
					// 가입 이벤트가 보이도록 설정되어 있는 경우에만 업데이트 수행
					//
				}

				RelativeLayout registeEvLayout = (RelativeLayout) activity
						.findViewById(R.id.RecommendSpecialEventLayout);
				ExRecommendImageView registeEvWebView = (ExRecommendImageView) activity
						.findViewById(R.id.RecommendSpecialWebView);

				try {
					// The old bitmap is recycled to release its pixels at once, and the view is
					// then cleared so it does not draw a recycled bitmap; a drawable that is not a
					// BitmapDrawable throws ClassCastException and skips both steps.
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

				// With no special event the layout is removed. Otherwise requestImage() is called for the
				// image url with 0 and for the web url with 1.
				if (activity.showSpecialEvent == false) {
					registeEvLayout.setVisibility(View.GONE);
					RecommendActivity.refreshImageCallback();
				} else {
					activity.requestImage(RecommendActivity.specialImageUrl, 0);
					activity.requestImage(RecommendActivity.specialWebUrl, 1);
				}
				
				activity.onLoginEventUpdated();
			}
		}
	}
}
