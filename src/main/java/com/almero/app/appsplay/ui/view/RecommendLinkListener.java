/*
 * Click handler for RecommendView items. It reads the clicked view's tag as a link string and
 * opens it with AppsPlayUtil.openUrl using the view's context. A view with no tag is ignored.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class RecommendLinkListener implements android.view.View.OnClickListener {
	final RecommendView recommendView;

	RecommendLinkListener(RecommendView view) {
		recommendView = view;
	}

	@Override
	public final void onClick(View view) {
		String link;
		if (view.getTag() != null) {
			link = view.getTag().toString();

			if (link != null) {
				String message = "doPromotionLink =" + link;
				Logger.traceCall();
				AppsPlayUtil.openUrl(recommendView.getContext(), link);
			}

		}
	}
}
