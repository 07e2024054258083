/*
 * Click handler that opens the settings for a content item: onClick passes the item captured at
 * construction to DesignHomeLauncher.openItemSettings, and the stored detail view is not
 * consulted.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.DesignHomeLauncher;

/** <strong>Action key click listener</strong>. */
final class ActionClickListener implements View.OnClickListener {

	final DetailCommonView detailView;
	final ContentItem appItem;

	/** <strong>Constructor</strong> */
	ActionClickListener(DetailCommonView detailCommonView, ContentItem contentItem) {
		detailView = detailCommonView;
		appItem = contentItem;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		DesignHomeLauncher.openItemSettings(appItem);
	}
}
