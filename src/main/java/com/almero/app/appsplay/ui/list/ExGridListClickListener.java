/*
 * Click handler for the grid's load-more control: if a listener is set, it shows the loading state
 * first, then requests more items.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

final class ExGridListClickListener implements View.OnClickListener{

	ExGridListClickListener(ExGridList grid)
	{
		gridList = grid;
	}
	
	@Override
	public final void onClick(View v) {
		if (gridList.loadMoreListener != null) {
			gridList.showLoading(true);
			gridList.loadMoreListener.onRequest();
		}
	}
	
	final ExGridList gridList;
}
