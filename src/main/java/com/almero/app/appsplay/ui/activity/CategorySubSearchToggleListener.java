/*
 * Opens or closes the search sub list on a click. Opening saves the current tab in previousTab,
 * then clears the search input and shows it with its background. Closing leaves search mode, hides
 * the keyboard and every search-related view, restores the saved tab, sets backPressed, and has
 * the activity refresh tab visibility.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CategorySubSearchToggleListener implements View.OnClickListener {

    final CategorySubActivity activity;

    CategorySubSearchToggleListener(CategorySubActivity a_oActivity) {
        this.activity = a_oActivity;
    }

    @Override
    public void onClick(View a_oView) {
        if (!this.activity.inSubList) {
            this.activity.inSubList = true;
            // previousTab is the value that the close branch and the list item click listener
            // restore.
            this.activity.previousTab = this.activity.currentTab;
            this.activity.searchInput.setText("");
            this.activity.searchInput.setVisibility(View.VISIBLE);
            this.activity.inputBgLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.inSearchMode = false;
            ((InputMethodManager) this.activity.getSystemService("input_method"))
                    .hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
            this.activity.progressLayout.setVisibility(View.GONE);
            // backPressed stays true until a search from the editor listener clears it.
            this.activity.backPressed = true;
            this.activity.inSubList = false;
            this.activity.currentTab = this.activity.previousTab;
            this.activity.searchInput.setVisibility(View.GONE);
            this.activity.inputBgLayout.setVisibility(View.GONE);
            this.activity.emptyLayout.setVisibility(View.GONE);
            this.activity.backgroundTextLayout.setVisibility(View.GONE);
            this.activity.searchCountView.setVisibility(View.GONE);
            this.activity.searchTitleView.setVisibility(View.GONE);
            this.activity.updateTabVisibility();
        }
    }
}
