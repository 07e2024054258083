package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.view.OnTitleItemClickListener;

final class CategoryOptionListener implements OnTitleItemClickListener {

	final CategoryResultActivity activity;
	
	CategoryOptionListener(CategoryResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(int index) {
		// Item 0 toggles the header. Mode 2 pairs with firstLoad true and mode 1 with false.
		// Item 1 goes back, and other indexes are ignored.
		if (index == 0) {
			if(activity.firstLoad) {
				activity.scroller.setDirection(1);
				activity.firstLoad = false;
			} else {
				activity.scroller.setDirection(2);
				activity.firstLoad = true;
			}
		} else if (index == 1) {
			activity.goBack();
		}
	}

}
