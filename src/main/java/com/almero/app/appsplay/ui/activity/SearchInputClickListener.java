/*
 * Forwards any click on its view to SearchMainActivity.openSearchInput for the activity given at
 * construction.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class SearchInputClickListener implements View.OnClickListener {
	
	final SearchMainActivity activity;
	
	SearchInputClickListener(SearchMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		SearchMainActivity.openSearchInput(activity);
	}
	
}
