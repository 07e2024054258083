package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.R;

/**
 * Maps the tab buttons to list states 0-5. An unknown id leaves the state unchanged, so the click
 * only hides the popup.
 */
final class CategoryButtonClickListener implements View.OnClickListener {

	final CategoryResultActivity activity;
	
	CategoryButtonClickListener(CategoryResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int prevListCurrentState = activity.currentListState;

		activity.hideTitlePopupMenu();
		
		switch(v.getId()) {
			case R.id.categoryHotButton:
				activity.currentListState = 0;
				break;
			case R.id.categoryPaidButton:
				activity.currentListState = 1;
				break;
			case R.id.categoryFreeButton:
				activity.currentListState = 2;
				break;
			case R.id.categoryNewButton:
				activity.currentListState = 3;
				break;
			case R.id.categoryCustomButton1:
				activity.currentListState = 4;
				break;
			case R.id.categoryCustomButton2:
				activity.currentListState = 5;
				break;
			default:
				break;
		}
		
		if (prevListCurrentState != activity.currentListState) {
			// In grid mode only the grid of the tab being left is deactivated.
			if (activity.isGridMode) {
				if (activity.listStates.get(prevListCurrentState) != null) {
					if (activity.listStates.get(prevListCurrentState).gridView != null) {
						activity.listStates.get(prevListCurrentState).gridView.setActive(false);
					}
				}
			}

			activity.controlEmptyMessage(activity.currentListState);
			
			int count = 0;
			if(activity.isGridMode) {
				count = activity.listStates.get(activity.currentListState).gridView.getCount();
			} else {
				count = activity.listStates.get(activity.currentListState).listView.getCount();
			}
			
			// CategoryResultHandler clears isLoaded when a result arrives. While it is still set,
			// an empty list only shows progress instead of resetting the adapter to state 0.
			if(count == 0) {
				if(!activity.listStates.get(activity.currentListState).isLoaded) {
					activity.listStates.get(activity.currentListState).adapter.changeState(0);
				} 
				else{
					if(activity.progressView != null) {
						activity.progressView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				activity.emptyMessageView.setVisibility(View.GONE);
				// A non-empty list is expected to already have a cursorAdapter.
				activity.listStates.get(activity.currentListState).cursorAdapter.notifyDataSetChanged();
				
				if(activity.progressView != null) {
					activity.progressView.setVisibility(View.GONE);
				}
			}
		}
		
	}

}
