/*
 * Same load-more handling for ExList: the loading state is shown before onRequest, and nothing
 * happens without a listener.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

final class ExListClickListener implements View.OnClickListener{

	ExListClickListener(ExList list)
	{
		exList = list;
	}
	
	@Override
	public final void onClick(View v) {
		if (exList.loadMoreListener != null) {
			exList.showLoading(true);
			exList.loadMoreListener.onRequest();
		}
	}
	
	final ExList exList;
}
