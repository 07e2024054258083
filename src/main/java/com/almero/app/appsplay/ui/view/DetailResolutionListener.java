package com.almero.app.appsplay.ui.view;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.comp.DialogSelectionListener;
import com.almero.app.appsplay.ui.content.ContentItem;

/** 
 * <strong>Confirm dialog listener</strong>. 
 * 
 */
final class DetailResolutionListener implements DialogSelectionListener {
	
	final DetailCommonView detailView;
	final ContentItem item;

	/** <strong>Constructor</strong> */
	DetailResolutionListener(DetailCommonView detailCommonView,
			ContentItem contentItem) {
		detailView = detailCommonView;
		item = contentItem;
	}

	/** <strong>Event processing function.</strong> */
	@Override
	public final void onSelected(DialogInterface dialog, String vodResolution) {
		// Only vodResolution is used from the selection. The item is the one captured when the dialog was
		// set up.
		detailView.requestDownload(item, vodResolution);
	}
}
