/*
 * Handles a tap on one of the category menu views of the result screen. It marks the tapped view
 * pressed and the rest unpressed. It then opens the tapped category, or, if that category is
 * already shown, resets the bottom menu.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.CategoryItem;
import com.almero.app.appsplay.util.AppsPlayUtil;

/**
 * 각각의 카테고리 메뉴 클릭리스너
 *
 */
final class ResultTabClickListener implements View.OnClickListener {
    // ========================================================================================
    // FIELDS
    // ========================================================================================

    /** The activity. */
    final CategoryVegaAppResultActivity activity;

    // ========================================================================================
    // METHODS
    // ========================================================================================

    /**
     * Instantiates a new result tab click listener.
     *
     * @param parent the activity
     */
    ResultTabClickListener(final CategoryVegaAppResultActivity parent) {
        this.activity = parent;
    }

    // ========================================================================================
    // INTERFACE IMPLEMENTATION
    // ========================================================================================

    @Override
    public final void onClick(final View v) {
        int nIndex = 0;
        // categoryMenuViews must hold at least getCategoryCount() views. If v matches none of
        // them, every view ends unpressed and nIndex stays 0, so the tap is treated as one on the
        // first category.
        for (int i = 0; i < AppsPlayUtil.getCategoryCount(); i++) {
            if (v == activity.categoryMenuViews[i]) {
                activity.categoryMenuViews[i].setPressed(true);
                nIndex = i;
            } else {
                activity.categoryMenuViews[i].setPressed(false);
            }
        }

        String message = "CateogyResultActivity, selectId : " + nIndex + ", curCateId : "
            + AppsPlayUtil.indexOfCategory(activity.categoryNid);
        Logger.traceCall();

        // Example: with five categories, a tap on view 3 while the current category sits at index
        // 1 opens the category whose id is at position 3 of AppConfig.CategoryList. A tap on view
        // 1 instead sets direction 2 and firstLoad to true.
        if (nIndex < AppsPlayUtil.getCategoryCount()
            && nIndex != AppsPlayUtil.indexOfCategory(activity.categoryNid)) {

            AppsPlayUtil.openCategory(activity.getApplicationContext(),
                ((CategoryItem) AppConfig.CategoryList.get(nIndex)).getCategoryId(), null);
        } else if (nIndex == AppsPlayUtil.indexOfCategory(activity.categoryNid)) {
            activity.bottomMenuManager.setDirection(2);
            activity.firstLoad = true;
        }
    }
}
