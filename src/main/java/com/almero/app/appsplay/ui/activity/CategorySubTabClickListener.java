/*
 * Handles taps on CategorySubActivity's category buttons. It marks only the tapped button pressed
 * and compares its index with the index of the activity's categoryNid. A different category is
 * opened with its id from AppConfig.CategoryList. Tapping the current category instead sets the
 * scroller direction to 2 and turns on autoLoad.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.CategoryItem;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class CategorySubTabClickListener implements View.OnClickListener 
{
	final CategorySubActivity activity;
	
	CategorySubTabClickListener(final CategorySubActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) 
	{
		// If v matches none of the buttons, all are unpressed and selectId stays 0. Category 0
		// then opens, unless it is already current.
		int selectId = 0;

		for (int i = 0 ; i < AppsPlayUtil.getCategoryCount() ; i++) {
			if (v == activity.categoryButtons[i]) {
				selectId = i;
				activity.categoryButtons[i].setPressed(true);
			} else {
				activity.categoryButtons[i].setPressed(false);
			}
		}

		String trace = "CateogySubActivity, selectId : " + selectId
				+ ", curCateId : "
				+ AppsPlayUtil.indexOfCategory(activity.categoryNid);
		Logger.traceCall();

		if (selectId < AppsPlayUtil.getCategoryCount()
				&& selectId != AppsPlayUtil
						.indexOfCategory(activity.categoryNid)) {
			AppsPlayUtil.openCategory(activity.getApplicationContext(),
					((CategoryItem) AppConfig.CategoryList.get(selectId)).getCategoryId(),
					null);

		} else if (selectId == AppsPlayUtil.indexOfCategory(activity.categoryNid)) {
			activity.scroller.setDirection(2);
			activity.autoLoad = true;
		}
	}
}
