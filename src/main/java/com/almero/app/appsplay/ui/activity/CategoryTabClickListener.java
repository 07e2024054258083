/*
 * Handles a click on a category icon. It marks only the clicked icon as pressed, then either opens
 * a different category through AppsPlayUtil.openCategory or, for the category already shown, sets
 * scroller direction 2 and firstLoad true.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class CategoryTabClickListener implements View.OnClickListener {

	final CategoryResultActivity activity;
	
	CategoryTabClickListener(CategoryResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
    	// Stays 0 when the view matches no icon, so such a click is handled as the first category.
    	int selectId = 0;
    	for(int i = 0; i < AppsPlayUtil.getCategoryCount(); i++) {
    		if(v == activity.categoryIconViews[i]) {
    			selectId = i;
    			activity.categoryIconViews[i].setPressed(true);
    		} else {
    			activity.categoryIconViews[i].setPressed(false);
    		}
    	}
    	
    	String debugString = "CateogyResultActivity, selectId : " 
    			+ selectId 
    			+ ", curCateId : " 
    			+ AppsPlayUtil.indexOfCategory(activity.categoryNid);
    	Logger.traceCall();
    	
    	// The bound check fails only when the category count is 0; the id opened is taken from
    	// AppConfig.CategoryList at the same index.
    	if(selectId < AppsPlayUtil.getCategoryCount()
    			&& selectId != AppsPlayUtil.indexOfCategory(activity.categoryNid)) {
            AppsPlayUtil.openCategory(
            		activity.getApplicationContext()
            		, AppConfig.CategoryList.get(selectId).getCategoryId()
            		,null);
    	} else{
    		// 현재 탭을 클릭했을 때 해당리스트로 스크롤한다.
    		if(selectId == AppsPlayUtil.indexOfCategory(activity.categoryNid)) {
    			activity.scroller.setDirection(2);
    			activity.firstLoad = true;
    		}
    	}
	}
}
