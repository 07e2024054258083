/*
 * Requests a download of every item in a list, using the size picked in a dialog, through
 * DetailCommonView.requestDownload.
 */
package com.almero.app.appsplay.ui.view;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.comp.DialogSelectionListener;
import com.almero.app.appsplay.ui.content.ContentItem;

import java.util.ArrayList;

final class ResolutionListListener implements DialogSelectionListener {

	final DetailCommonView detailView;
	final ArrayList<ContentItem> items;

	ResolutionListListener(DetailCommonView detailCommonView, ArrayList<ContentItem> list) {
		detailView = detailCommonView;
		items = list;
	}

	/** Every item of the list is requested with the chosen size. */
	@Override
	public final void onSelected(DialogInterface dialog, String size) {
		// Items are requested one by one in list order. An empty list requests nothing, and the
		// dialog argument is not used.
		for (ContentItem item : items) {
			detailView.requestDownload(item, size);
		}
	}
}
