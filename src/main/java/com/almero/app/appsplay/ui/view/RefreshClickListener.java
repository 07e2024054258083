package com.almero.app.appsplay.ui.view;

import android.view.View;

/** <strong>Refresh Click Listener</strong>. */
final class RefreshClickListener implements View.OnClickListener {

	final DetailCommonView detailView;
	
	/** <strong>Constructor</strong> */
	RefreshClickListener(DetailCommonView detailCommonView) {
		detailView = detailCommonView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Requests the download again; RetryClickListener does the same.
		detailView.requestDownload(detailView.detailItem, null);
	}
}
