/*
 * Switches the category screen to the tab of the clicked filter button, then chooses between a
 * first load, the progress layout and an adapter refresh for that tab. It reads and writes
 * currentTab, tabStates, useGridMode and the empty and progress views on the activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.R;

final class CategoryButtonClickListener implements View.OnClickListener {

	final CategoryResultActivity activity;
	
	CategoryButtonClickListener(CategoryResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int prevListCurrentState = activity.currentTab;

		// Runs on every click, including one on the tab already shown or on an unknown id.
		activity.scroller.setDirection(2);
		
		switch(v.getId()) {
			case R.id.categoryHotButton:
				activity.currentTab = 0;
				break;
			case R.id.categoryPaidButton:
				activity.currentTab = 1;
				break;
			case R.id.categoryFreeButton:
				activity.currentTab = 2;
				break;
			case R.id.categoryNewButton:
				activity.currentTab = 3;
				break;
			case R.id.categoryCustomButton1:
				activity.currentTab = 4;
				break;
			case R.id.categoryCustomButton2:
				activity.currentTab = 5;
				break;
			default:
				break;
		}
		
		// An unknown id or the current tab leaves currentTab unchanged, so nothing below runs.
		if (prevListCurrentState != activity.currentTab) {
			if (activity.useGridMode) {
				// In grid mode only, the previous tab's grid stops its loading indicator, guarded
				// against a missing state or grid.
				if (activity.tabStates.get(prevListCurrentState) != null) {
					if (activity.tabStates.get(prevListCurrentState).gridView != null) {
						activity.tabStates.get(prevListCurrentState).gridView.showLoading(false);
					}
				}
			}

			CategoryResultActivity.showTab(activity, activity.currentTab);
			
			int count = 0;
			if(activity.useGridMode) {
				count = activity.tabStates.get(activity.currentTab).gridView.getCount();
			} else {
				count = activity.tabStates.get(activity.currentTab).listView.getCount();
			}
			
			if(count == 0) {
				// isLoaded false on an empty tab starts its default action from 0; the result
				// handler clears isLoaded on every message. With isLoaded true only the progress
				// layout is shown.
				if(!activity.tabStates.get(activity.currentTab).isLoaded) {
					activity.tabStates.get(activity.currentTab).adapter.startDefaultAction(0);
				} 
				else{
					if(activity.progressLayout != null) {
						activity.progressLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// A tab that already has rows hides the empty background and refreshes its cursor
				// adapter.
				activity.emptyBg.setVisibility(View.GONE);
				activity.tabStates.get(activity.currentTab).cursorAdapter.notifyDataSetChanged();
				
				if(activity.progressLayout != null) {
					activity.progressLayout.setVisibility(View.GONE);
				}
			}
		}
		
	}

}
