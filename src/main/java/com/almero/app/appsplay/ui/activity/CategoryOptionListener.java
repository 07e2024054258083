package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.view.OnTitleItemClickListener;

final class CategoryOptionListener implements OnTitleItemClickListener {

	final CategoryResultActivity activity;
	
	CategoryOptionListener(CategoryResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(int index) {
		// Item 0 toggles the header. Mode 2 pairs with headerExpanded true and mode 1 with false.
		// Item 1 reloads the list, and other indexes are ignored.
		if (index == 0) {
			if(activity.headerExpanded) {
				activity.headerView.setMode(1);
				activity.headerExpanded = false;
			} else {
				activity.headerView.setMode(2);
				activity.headerExpanded = true;
			}
		} else if (index == 1) {
			activity.reloadList();
		}
	}

}
