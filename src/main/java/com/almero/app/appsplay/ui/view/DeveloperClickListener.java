/*
 * Opens the detail screen for a tapped row in the developer's item list, using the row position
 * stored as the view tag to find that item's content id.
 */
package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.ToastType;

final class DeveloperClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {

		// The tag is the Integer position set in DeveloperInfoView.requestDownloads, so it indexes
		// the same preview list; a view without that tag makes this cast throw.
		int nTag = ((Integer) view.getTag()).intValue();
		String contentId = ((ContentItem) (parentView.detailItem.getPreviewList().get(nTag)))
				.getContentId();

		// A null or empty content id shows a toast and does not navigate.
		if(contentId == null || contentId.length() == 0) {
			ToastType.showToast(ToastType.DEFAULT_TYPE, 0,
					parentView.activity.getString(R.string.detailgroupitemview_text01));

		} else {
			Intent intent = new Intent(parentView.activity, DetailViewActivity.class);
			intent.putExtra("CONTENT_ID", contentId);
			// The content id travels under CONTENT_ID, and depth 10 is handed to the stack
			// manager.
			ActivityStackManager.getInstance().startActivityAtDepth(parentView.activity,
					intent, 10);

		}
		
	}

	final DeveloperInfoView parentView;

	DeveloperClickListener(DeveloperInfoView developerinfoview) {

		parentView = developerinfoview;

	}
}
