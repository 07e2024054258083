/*
 * Opens DetailViewActivity for the tapped row of one tab, fixed at construction. It reads the
 * content id from that tab's adapter cursor at the tapped position and pushes the activity at
 * depth 10.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class SmartFinderItemClickListener implements AdapterView.OnItemClickListener {
	
	final SmartFinderActivity activity;
	final int tabIndex;
	
	SmartFinderItemClickListener(SmartFinderActivity activity, int index) {
		this.activity = activity;
		tabIndex = index;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while the tab has no cursor or an empty one, so readItemAt is never
		// given an empty cursor.
		if (((SmartFinderTabState) activity.tabs.get(tabIndex)).listAdapter.getCursor() != null 
				&& ((SmartFinderTabState) activity.tabs.get(tabIndex)).listAdapter.getCursor().getCount() > 0) {
			Intent intent = new Intent(activity, DetailViewActivity.class);
			intent.putExtra("CONTENT_ID", ContentDatabase.readItemAt(((SmartFinderTabState) activity.tabs.get(tabIndex)).listAdapter.getCursor(), position).getContentId());
			ActivityStackManager.getInstance().startActivityAtDepth(activity, intent, 10);
		}
	}
	
}
