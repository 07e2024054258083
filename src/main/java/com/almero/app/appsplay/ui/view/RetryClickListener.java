package com.almero.app.appsplay.ui.view;

import android.view.View;

/** 
 * <strong>Retry click listener</strong>. 
 * 
 */
final class RetryClickListener implements View.OnClickListener {

	final DetailCommonView detailView;
	
	/** <strong>Constructor</strong> */
	RetryClickListener(DetailCommonView detailCommonView) {
		detailView = detailCommonView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Same action as RefreshClickListener: requests the download again.
		detailView.requestDownload(detailView.detailItem, null);
	}
}
