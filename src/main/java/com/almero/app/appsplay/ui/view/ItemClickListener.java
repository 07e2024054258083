/*
 * Click handler that passes the AppDetail captured at construction to the detail view's
 * checkMobileNetworkAndStart, which performs the check and the start.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

import com.almero.app.appsplay.ui.content.AppDetail;

/** 
 * <strong>Detail item click listener</strong>. 
 * 
 */
final class ItemClickListener implements View.OnClickListener {

	final DetailCommonView detailView;
	final AppDetail appItem;
	
	/** <strong>Constructor</strong> */
	ItemClickListener(DetailCommonView detailCommonView,
			AppDetail appDetail) {
		detailView = detailCommonView;
		appItem = appDetail;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		detailView.checkMobileNetworkAndStart(appItem);
	}
}
