package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A single button both opens and closes the search box.
 */
final class CategorySubSearchToggleListener implements View.OnClickListener {

    final CategorySubActivity activity;

    CategorySubSearchToggleListener(CategorySubActivity a_oActivity) {
        this.activity = a_oActivity;
    }

    @Override
    public void onClick(View a_oView) {
        if (!this.activity.inSubList) {
            this.activity.inSubList = true;
            // The current tab is saved so that closing search, or tapping a row, can restore it.
            this.activity.previousTab = this.activity.currentTab;
            this.activity.searchInput.setText("");
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.activity.searchInput.setVisibility(0);
            this.activity.inputBgLayout.setVisibility(0);
        } else {
            // Closing leaves search mode, hides the keyboard and every search view, and restores
            // the saved tab before the activity refreshes the tabs.
            this.activity.inSearchMode = false;
            ((InputMethodManager) this.activity.getSystemService("input_method"))
                    .hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
            this.activity.progressLayout.setVisibility(8);
            this.activity.backPressed = true;
            this.activity.inSubList = false;
            this.activity.currentTab = this.activity.previousTab;
            this.activity.searchInput.setVisibility(8);
            this.activity.inputBgLayout.setVisibility(8);
            this.activity.emptyLayout.setVisibility(8);
            this.activity.backgroundTextLayout.setVisibility(8);
            this.activity.searchCountView.setVisibility(8);
            this.activity.searchTitleView.setVisibility(8);
            this.activity.updateTabVisibility();
        }
    }
}
