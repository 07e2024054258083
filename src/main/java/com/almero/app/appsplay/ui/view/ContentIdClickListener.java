/*
 * Click handler that pauses the request for the detail view's current item by passing its content
 * id to RequestDirector.pause.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

import com.almero.app.appsplay.RequestDirector;

/** <strong>Content Id click listener.</strong> */
final class ContentIdClickListener implements View.OnClickListener {

	final DetailCommonView detailView;
	
	/** <strong>Constructor</strong> */
	ContentIdClickListener(DetailCommonView detailCommonView) {
		detailView = detailCommonView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// detailItem is read at click time rather than at construction, so the id is that of the
		// item the view holds when tapped.
		RequestDirector.pause(detailView.detailItem.getContentId());
	}
}
