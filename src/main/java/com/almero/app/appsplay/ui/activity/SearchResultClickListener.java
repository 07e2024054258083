/*
 * Opens SearchInputActivity with the tapped popular title as POPULAR_TEXT and pushes it through
 * ActivityStackManager at depth 6.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {
	
	final SearchMainActivity activity;
	
	SearchResultClickListener(SearchMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, SearchInputActivity.class);
		// The list position indexes titles directly, so the row order must match the titles array
		// one to one.
		intent.putExtra("POPULAR_TEXT", activity.titles[position]);
    	ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 6);
	}
	
}
